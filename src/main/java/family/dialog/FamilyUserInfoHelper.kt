/*
 * Drives the member actions a family page offers once a member is picked. loadUserInfo fetches
 * that member's FamilyUserInfo. It then either shows a fresh FamilyUserInfoDialog filled with the
 * gift list, which giftData caches across calls, or builds a bottom option menu whose entries
 * follow the member's permission and state flags. Each menu click goes through updateFamilyRole
 * and then handleOption, which match on the option text and send IM requests, HTTP calls or
 * confirm dialogs. Every request reads familyId, and the report reads reportReason, so both should
 * be set first.
 */
package family.dialog

import app.chat.message.FamilyOptionAdapter
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import chat.ui.ImRequestCenter
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.DialogBean
import com.jaltavel.baselibrary.bean.FamilyBlackReq
import com.jaltavel.baselibrary.bean.FamilyUserInfo
import com.jaltavel.baselibrary.bean.GiftListInfo
import com.jaltavel.baselibrary.utils.http.CallbackObjectStrIntInt
import app.api.ApiCallback
import app.api.ApiRequests
import com.jaltavel.baselibrary.bean.FamilyExitRequest
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import app.util.AppHelper
import app.util.CacheHelper
import app.util.ErrorToast
import app.util.UserConfig
import org.greenrobot.eventbus.EventBus
import dialog.CommonDialog
import event.RemoveMemberEvent
import app.cache.LayoutManagers
import app.dialog.DialogHelper2
import app.cache.DialogManager
import app.chat.family.WebNavigator
import jump.JumpHelper
import app.schedule.UserSession
import app.dialog.FamilyUserInfoDialog
import app.ui.ext.StringUtils
import app.ui.ext.runDelayed
import zyxd.fish.chat.R

/**
 * 家族成员管理
 * 例如：踢出家族、长老、拉黑、禁言等,
 * 另外还有礼物dialog
 */
class FamilyUserInfoHelper(
    private val activity: BaseSimpleActivity
) {

    // --- UI Components ---
    private var userInfoDialog = FamilyUserInfoDialog(activity)


    /**
     * Both properties rename their JVM setters because setFamilyId and setReportReason are also
     * declared as methods below; with default names the signatures would clash.
     */
    var familyId: Long = 0
        @JvmName("assignFamilyId") set
    var reportReason: String? = null
        @JvmName("assignReportReason") set
    /**
     * Last gift list loaded, kept across loadUserInfo calls so that a new dialog reuses it instead
     * of fetching it again.
     */
    private var giftData: GiftListInfo? = null


    // --- Helper Methods ---

    private fun showMuteDialog(currentId: Long, targetUser: FamilyUserInfo?) {
        val builder = DialogBean().apply {
            layoutId = R.layout.ydd_dialog_style_7_layout
            confirmId = R.id.dialogSure
            confirmDesc = "确认禁言"
            cancelId = R.id.dialogCancel
            cancelDesc = "取消"
            contentId = R.id.dialogContent
            contentDesc = "确认将${targetUser?.tagUserName}禁言${targetUser?.forbidTime}小时"
        }

        // Only a status of 2 from this dialog leads to the mute request, checked in
        // handleMuteConfirmation.
        DialogManager.getInstance().showDialog(activity, builder) { status ->
            handleMuteConfirmation(currentId, status)
        }
    }

    private fun handleMuteConfirmation(currentId: Long, status: Int) {
        // Muting sends request 74 with a last argument of 0; handleOption sends the same request
        // with 1 to lift the mute.
        if (status == 2) {
            val req = FamilyBlackReq(UserConfig.mUserId, currentId, familyId, 0)
            ImRequestCenter.sendRequest(74, req)
        }
    }

    /**
     * 展示从家族中移除的弹窗
     */
    private fun showRemoveFromFamilyDialog(currentId: Long, targetUser: FamilyUserInfo?) {
        val sure = "确认"
        val cancel = "取消"
        DialogHelper2.getInstance().showConfirmDialog(
            activity,
            "确认将${targetUser?.tagUserName}其移出家族",
            "他的家族总贡献为${targetUser?.totalScore}威望值",
            cancel, sure
        ) { status ->
            handleRemoveFromFamilyConfirmation(currentId, status)
        }
    }

    private fun handleRemoveFromFamilyConfirmation(userId: Long, status: Int) {
        // Any status other than 1 leaves the member in the family and sends nothing.
        val success = 1
        if (status == success) {
            // The page showing the card removes the member (familyExit); the removal event then tells
            // the member page, and the activity is told 500 ms later if it implements
            // CallbackObjectStrIntInt.
            activity.addDisposable(ApiRequests.exitFamily(FamilyExitRequest(UserConfig.mUserId, userId, familyId), false, object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                    super.onSuccess(data, msg, code, type)
                    EventBus.getDefault().post(RemoveMemberEvent(userId, familyId, false))
                    runDelayed(500) {
                        getActivityCallback()?.onCallback("", "success", 0, 0)
                    }
                }
            }))
        }
    }

    private fun updateFamilyRole(title: String, currentId: Long, familyRole: Int) {

        val isViceFamilyHead = "isViceFamilyHead"
        val isFamilyElder = "isFamilyElder"
        // Matching is by substring, so the set and revoke titles reach the same type: both 撤销长老
        // and 设置为长老 give isFamilyElder.
        val type = when {
            title.contains("副族长") -> isViceFamilyHead
            title.contains("长老") -> isFamilyElder
            else -> ""
        }
        // Every title that is not a role title stops here, because onOptionClicked calls this for
        // each click before handleOption.
        if (StringUtils.isEmpty(type)) return

        // 操作族员, 将族员设为副族长或长老, 或撤销
        val postParams = HashMap<String, Any>().apply {
            put("userId", UserConfig.mUserId)
            put("tagUserId", currentId)
            put(
                type, when (type) {
                    // The flag comes from the current role, not from the title: role 2 sends 0 and
                    // any other role sends 1. For example, a member with role 3 who chooses 设置为副族长
                    // sends isViceFamilyHead=1.
                    isViceFamilyHead -> if (familyRole != 2) 1 else 0
                    isFamilyElder -> if (familyRole != 3) 1 else 0
                    else -> 0
                }
            )
        }
        // The result goes to the activity if it implements CallbackObjectStrIntInt; otherwise null
        // is passed.
        RequestManagerNew.familyUpdateRole(postParams, getActivityCallback())

    }


    private fun handleOption(title: String, currentId: Long, userInfo: FamilyUserInfo?) {
        val banSpeak = "禁言"
        val unbanSpeak = "取消禁言"
        val blackFamily = "家族拉黑"
        val unBlackFamily = "取消家族拉黑"
        val black = "拉黑"
        val unBlack = "取消拉黑"
        // Role titles match no branch here and are handled only by updateFamilyRole.
        when (title) {
            banSpeak -> showMuteDialog(currentId, userInfo)
            unbanSpeak -> {
                // Lifting a mute needs no confirmation; only setting one goes through
                // showMuteDialog.
                val req = FamilyBlackReq(UserConfig.mUserId, currentId, familyId, 1)
                ImRequestCenter.sendRequest(74, req)
            }

            blackFamily -> {
                // The family blacklist uses request 75 with 0 to add and 1 to remove, the same
                // last-argument pattern as muting.
                val req = FamilyBlackReq(UserConfig.mUserId, currentId, familyId, 0)
                ImRequestCenter.sendRequest(75, req)
            }

            unBlackFamily -> {
                // 家族取消黑名单接口
                val req = FamilyBlackReq(UserConfig.mUserId, currentId, familyId, 1)
                ImRequestCenter.sendRequest(75, req)
            }


            black -> {
                // The personal blacklist passes the user id as a string, with false to add and
                // true to remove.
                ImRequestCenter.sendRequest(68, false, currentId.toString())
            }

            unBlack -> {
                ImRequestCenter.sendRequest(68, true, currentId.toString())
            }

            "查看资料" -> {
                if (UserSession.isCurrentUser(currentId)) {
                    WebNavigator.navigate(12, userId = currentId.toString())
                } else {
                    WebNavigator.navigate(12, userId = currentId.toString())
                }
            }


            "举报" -> {
                JumpHelper.openReport(currentId, reportReason)
            }

            "移出家族" -> showRemoveFromFamilyDialog(currentId, userInfo)
        }
    }


    private fun getActivityCallback(): CallbackObjectStrIntInt? {
        // Null when the activity does not implement the interface; the delayed removal notice then
        // does nothing.
        return activity as? CallbackObjectStrIntInt
    }


    fun showDialog() {
        userInfoDialog.toggleFollow()
    }


    fun updateDialog(focusNum: Int, userId: Long) {
        this.userInfoDialog.setFollowState(focusNum, userId)

    }


    fun dismissDialog() {
        // Dismiss is called only on a dialog that is currently showing.
        val isShowing = this.userInfoDialog.isShowing
        if (isShowing) {
            userInfoDialog.dismiss()
        }
    }

    fun getActivity(): BaseSimpleActivity {
        return activity
    }

    fun loadGiftList() {
        RequestManagerNew.requestGiftListNew(0, familyId, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, requestCode: Int, type: Int) {
                super.onSuccess(data, msg, requestCode, type)
                // A result of any other type is ignored and nothing is cached.
                val info = data as? GiftListInfo ?: return
                giftData = info
                // The list is cached before this check, so a dialog that closed in the meantime
                // still gets it on the next loadUserInfo.
                if (activity.isFinishing || activity.isDestroyed || !userInfoDialog.isShowing) return
                userInfoDialog.setGiftData(info)
            }

            override fun onFail(body: String?, requestCode: Int, type: Int) {
                super.onFail(body, requestCode, type)
            }
        })
    }

    /**
     * 展示用户信息
     * @param accountId 用户id
     * @param showUserDialog true，礼物type dialog，false,普通列表式操作dialog
     */
    fun loadUserInfo(accountId: Long, showUserDialog: Boolean = true) {
        // Selecting oneself opens nothing.
        if (UserSession.isCurrentUser(accountId)) return
        // Each call creates a new dialog that replaces the previous instance, so showDialog,
        // updateDialog and dismissDialog act on the latest one.
        userInfoDialog = FamilyUserInfoDialog(activity)
        val request = object : ApiCallback() {
            override fun onSuccess(result: Any?, msg: String?, requestCode: Int, type: Int) {
                super.onSuccess(result, msg, requestCode, type)
                val data = result as? FamilyUserInfo ?: return
                // A response that arrives after the activity is finishing or destroyed shows
                // nothing.
                if (activity.isFinishing || activity.isDestroyed) return

                if (showUserDialog) {
                    // 显示用户资料和礼物dialog,
                    userInfoDialog.bindUser(accountId, familyId, data)
                    userInfoDialog.show()
                    if (giftData != null) {
                        Log.d("FamilyUserInfoHelper", "loadUserInfo: giftData not null")
                        // Without this, selections made in an earlier dialog would carry over into
                        // the reused cached list.
                        clearGiftSelection()
                        userInfoDialog.setGiftData(giftData!!)
                    } else {
                        Log.d("FamilyUserInfoHelper", "loadUserInfo: giftData is null start loading")
                        loadGiftList()
                    }
                } else {
                    //  show 列表式dialog
                    showOperationMenu(accountId, data)
                }

            }

            override fun onFail(body: String?, requestCode: Int, type: Int) {
                super.onFail(body, requestCode, type)
                ErrorToast.showError(body)
            }
        }
        val pair = RequestManagerNew.familyUserInfo(accountId, request)
        activity.addDisposable(pair)

    }

    fun showOperationMenu(accountId: Long, data: FamilyUserInfo?) {
        // No user info means no menu.
        if (data == null) return

        val popupWindow =
            CommonDialog.DialogBuilder(activity, R.style.theme_dialog2).setLayout(R.layout.ydd_dialog_family_user_opt)
                .setCancelable(true)
                .fullWidth()
                .fromBottom()
                .setAnimated(true)
                .build()
        popupWindow.setOnViewClick(R.id.cancelTv) { onCancelClicked(popupWindow) }
        val optListView = popupWindow.findView(R.id.optListView) as RecyclerView
        val optionAdapter = FamilyOptionAdapter()
        optListView.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(activity)
        optListView.adapter = optionAdapter
        optionAdapter.setOnItemClickListener { _, _, position ->
            onOptionClicked(
                optionAdapter,
                accountId,
                data,
                popupWindow,
                position
            )
        }
        popupWindow.setOnDismissListener { onDialogDismissed(popupWindow) }

        // Entries are ordered as role toggles, mute, then 查看资料 and 举报 always, the family
        // blacklist, the personal blacklist always in one of its two forms, and removal last. A
        // toggle shows its revoke form when the member already holds that state; for example,
        // tagUserFamilyRole 2 gives 撤销副族长.
        val list = ArrayList<String>()

        //--------------------------- 设置菜单操作 ---------------------------
        if (data.canChangeViceFamilyHead) {
            if (data.tagUserFamilyRole == 2) list.add("撤销副族长") else list.add("设置为副族长")
        }

        if (data.canChangeFamilyElder) {
            if (data.tagUserFamilyRole == 3) list.add("撤销长老") else list.add("设置为长老")
        }

        if (data.canBanSpeak) {
            if (data.isBanSpeak) list.add("取消禁言") else list.add("禁言")
        }

        list.add("查看资料")
        list.add("举报")

        if (data.canBlack) {
            if (data.familyBlack) list.add("取消家族拉黑") else list.add("家族拉黑")
        }

        if (data.isBlack) list.add("取消拉黑") else list.add("拉黑")

        if (data.canDeleteMember) {
            list.add("移出家族")
        }
        optionAdapter.setList(list)
        // The dialog is registered with the activity before it is shown; the cancel button and the
        // dismiss listener both remove it again.
        activity.addDialog(popupWindow)
        // When the activity is invalid, the dialog stays registered but is not shown.
        if (!AppHelper.isActivityInvalid(activity)) popupWindow.show()
    }


    private fun onDialogDismissed(popupWindow: CommonDialog) {
        activity.removeDialog(popupWindow)
    }

    private fun onCancelClicked(popupWindow: CommonDialog) {
        activity.removeDialog(popupWindow)
        popupWindow.dismiss()
    }

    private fun onOptionClicked(
        optionAdapter: FamilyOptionAdapter,
        accountId: Long,
        data: FamilyUserInfo,
        popupWindow: CommonDialog,
        position: Int
    ) {
        val item = optionAdapter.getItem(position)
        // Every click runs both handlers. Each ignores titles that are not its own, so for the
        // titles built in showOperationMenu exactly one of them acts.
        updateFamilyRole(item, accountId, data.tagUserFamilyRole)
        handleOption(item, accountId, data)
        popupWindow.dismiss()
    }



    private fun clearGiftSelection() {
        // Clears the select flag in every list of the cached GiftListInfo; any of these lists may
        // be null and is then skipped.
        giftData?.apply {
            b?.forEach { it.setSelect(false) }
            c?.forEach { it.setSelect(false) }
            d?.forEach { it.setSelect(false) }
            giftList?.forEach { it.setSelect(false) }
            g?.forEach { it.setSelect(false) }
            h?.forEach { it.setSelect(false) }
            propPackage?.forEach { it.setSelect(false) }
        }
    }

    fun setFamilyId(familyId: Long) {
        this.familyId = familyId
    }


    fun setReportReason(value: String) {
        reportReason = value
    }

    fun refreshSelfState() {
        // The dialog is interactive only when familyId differs from the family cached as current.
        userInfoDialog.setInteractive(familyId != CacheHelper.currentFamily.familyId)
    }
}
