/*
 * Gives all three TextWatcher callbacks empty bodies, so a subclass passed to
 * addTextChangedListener overrides just one and the others do nothing.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher 的空实现，子类只覆写需要的回调。
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
