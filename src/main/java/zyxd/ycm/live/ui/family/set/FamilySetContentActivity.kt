/*
 * Edits one family text, picked by the "key_type" extra. The type decides three things in separate
 * when blocks, which must stay in step: the title, the length cap (10, 50 or 200) and the
 * parameter key. Saving trims the text, rejects empty input, sends it, and closes the page only on
 * success.
 */
package zyxd.ycm.live.ui.family.set

import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.onClick
import app.ui.ext.onTextChange
import app.ui.ext.showActivityToast
import app.util.CacheHelper
import app.util.UserConfig
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.BusinessHelper

/**
 * Editor of one family text (FamilySetActivity, extra "key_type"): 0 name, 1 publicize (宣言),
 * 2 notice (公告). The text goes to familyGroupSetUpdate under "name" / "publicize" / "notice" with the
 * user id and the current family's id, as the settings page sends its switches; the server reviews it
 * (the settings page shows 审核中 on return).
 */
class FamilySetContentActivity : BaseSimpleActivity() {

    /**
     * Any value outside 0..2 falls to the else branches, so it edits the notice with a
     * 200-character cap.
     */
    private var type = 0

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_family_set_content

    override fun initViews() {
        type = intent.getIntExtra("key_type", 0)
        val title = when (type) {
            0 -> "家族名称"
            1 -> "家族宣言"
            else -> "家族公告"
        }
        val maxLength = when (type) {
            0 -> 10
            1 -> 50
            else -> 200
        }
        BusinessHelper.initBackView(this, title)
        val contentEt = findViewById<EditText>(R.id.contentEt)
        val countTv = findViewById<TextView>(R.id.contentCountTv)
        contentEt.hint = "请输入$title"
        // The LengthFilter caps typed and pasted text at maxLength; for a name the counter starts
        // as "0/10".
        contentEt.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        countTv.text = "0/$maxLength"
        contentEt.onTextChange { s ->
            countTv.text = "${s?.length ?: 0}/$maxLength"
        }
        findViewById<TextView>(R.id.saveTv).onClick {
            // Trimming makes whitespace-only input count as empty, so the text sent can be shorter
            // than the counter showed.
            val text = contentEt.text.toString().trim()
            if (text.isEmpty()) {
                showActivityToast("请输入$title")
            } else {
                save(text)
            }
        }
    }

    private fun save(text: String) {
        val params = HashMap<String, Any?>()
        params["userId"] = UserConfig.mUserId
        // The family id comes from CacheHelper.currentFamily, not from the intent, so the edit
        // goes to whichever family is cached.
        params["family_group_id"] = CacheHelper.currentFamily.familyId
        params[when (type) {
            0 -> "name"
            1 -> "publicize"
            else -> "notice"
        }] = text
        showLoadingDialog()
        addDisposable(ApiRequests.updateFamilyGroupSet(params, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                hideLoadingDialog()
                showActivityToast("已提交审核")
                // The page closes only on success; on failure it stays open with the text so the
                // user can send it again.
                finish()
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                hideLoadingDialog()
                showActivityToast(msg)
            }
        }))
    }
}
