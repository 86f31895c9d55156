/*
 * A file-private supplier that reads Options.option2() again on every call, possibly null.
 */
package zyxd.fish.chat.widget

import config.Options

private object Option2Supplier : () -> Int? {
    override fun invoke(): Int? = Options.option2()
}
