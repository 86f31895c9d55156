/*
 * Edits a family's join rules: a gender radio group and a minimum wealth level field. initViews
 * fills both from familyGroupSetting, and save reads them back and sends them with
 * updateFamilyGroupSet. The load is asynchronous and the save button works at once, so a save made
 * before the load returns sends whatever the layout shows by default.
 */
package zyxd.ycm.live.ui.family.set

import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.onClick
import app.ui.ext.showActivityToast
import app.util.CacheHelper
import app.util.UserConfig
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse
import com.jaltavel.baselibrary.bean.UserIdReq
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.BusinessHelper

/**
 * 入族要求 (FamilySetActivity menu 6): who may apply to join — the gender (0 any, 1 men, 2 women)
 * and the lowest wealth level (the two traits a join notice shows, FamilyJoinBody sex / wealthLev).
 * Saved through familyGroupSetUpdate as "applySex" / "applyWealthLev" with the user id and the
 * current family's id; the page opens with the rules of the family's settings (familyGroupSetting).
 */
class FamilySetJoinActivity : BaseSimpleActivity() {

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_family_set_join

    override fun initViews() {
        BusinessHelper.initBackView(this, "入族要求")
        findViewById<TextView>(R.id.saveTv).onClick { save() }
        // The settings are fetched once, only to pre-fill the form; nothing else waits on this
        // request.
        addDisposable(RequestManagerNew.familyGroupSetting(UserIdReq(UserConfig.mUserId), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                // Any data that is not a FamilyGroupSetResponse leaves the form as the layout set
                // it.
                val group = data as? FamilyGroupSetResponse ?: return
                // An unknown applySex, such as 0 or 3, selects joinSexAll; for example, 2 checks
                // joinSexWoman.
                val sexId = when (group.applySex) {
                    1 -> R.id.joinSexMan
                    2 -> R.id.joinSexWoman
                    else -> R.id.joinSexAll
                }
                findViewById<RadioGroup>(R.id.joinSexGroup).check(sexId)
                // A level of 0 or less leaves the field blank, and a blank field is saved as 0.
                if (group.applyWealthLev > 0) findViewById<EditText>(R.id.wealthLevEt).setText(group.applyWealthLev.toString())
            }
        }))
    }

    private fun save() {
        // If no button is checked, the id is -1 and falls to the else branch, so 0 is sent.
        val sex = when (findViewById<RadioGroup>(R.id.joinSexGroup).checkedRadioButtonId) {
            R.id.joinSexMan -> 1
            R.id.joinSexWoman -> 2
            else -> 0
        }
        // Blank, non-numeric or out-of-range text such as "12a" or "99999999999" becomes 0; " 5 "
        // becomes 5 after trimming.
        val wealthLev = findViewById<EditText>(R.id.wealthLevEt).text.toString().trim().toIntOrNull() ?: 0
        val params = HashMap<String, Any?>()
        params["userId"] = UserConfig.mUserId
        // Like the text editor, this writes to the cached current family, not to an id from the
        // intent.
        params["family_group_id"] = CacheHelper.currentFamily.familyId
        params["applySex"] = sex
        params["applyWealthLev"] = wealthLev
        showLoadingDialog()
        addDisposable(ApiRequests.updateFamilyGroupSet(params, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                hideLoadingDialog()
                showActivityToast("操作成功")
                // The page closes only on success; a failure shows the server's message and keeps
                // the choices.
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
