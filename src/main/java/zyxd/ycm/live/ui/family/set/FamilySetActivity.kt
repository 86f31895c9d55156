/*
 * Runs the family settings screen: it shows the actions the current user may take, saves switch
 * changes to the server, and handles leaving or dissolving the family and changing the cover
 * picture. The screen first draws from the cached group in CacheHelper, then loadData fetches
 * fresh settings on every resume, stores them and redraws through initData. Switch changes go
 * through buildParams and saveSettings, which patch a cached copy and write it back only when the
 * server accepts. Changing the cover runs pickCover, then showCoverPicker, then uploadCover, then
 * saveSettings, with coverView carrying the overlay's image between those steps.
 */
package zyxd.ycm.live.ui.family.set

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.imsdk.conversation.ConversationAppHelper
import com.blankj.utilcode.util.ActivityUtils
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyDelRequest
import com.jaltavel.baselibrary.bean.FamilyExitRequest
import com.jaltavel.baselibrary.bean.FamilyGroupEntrance
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse
import com.jaltavel.baselibrary.bean.UserIdReq
import com.jaltavel.baselibrary.utils.http.RequestManagerNew

import app.api.ApiCallback
import app.api.ApiRequests

import app.util.AppHelper
import app.util.CacheHelper
import app.util.PermissionHelper
import app.util.UserConfig
import app.util.ViewHelper

import app.dialog.DialogHelper2

import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import app.ui.ext.runDelayed
import app.ui.ext.runOnWorkerThread
import app.ui.ext.showActivityToast

import app.chat.family.WebNavigator

import com.luck.picture.lib.entity.LocalMedia
import util.NetworkUtil
import app.util.CancelListenerAdapter

import java.util.HashMap
import java.util.ArrayList

import com.talvevio.ydd.R as YddR
import zyxd.ycm.live.R
import zyxd.ycm.live.ui.family.dress.FamilyDressActivity
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils

class FamilySetActivity : BaseSimpleActivity() {
    /**
     * Family id read from the "key_group_id" intent extra in initViews, defaulting to 0; it goes
     * into every request and is passed on to child screens.
     */
    private var groupId: Long = 0
    /**
     * Settings used to draw the menu and to gate edits; it starts from the cache and is replaced
     * after each successful loadData, while a null value makes openContentEditor reload instead of
     * opening.
     */
    private var groupResponse: FamilyGroupSetResponse? = null
    /**
     * Image view inside the edit-cover overlay that pickCover lays over the preview; it stays null
     * until that overlay is inflated, and uploadSuccess loads the new cover into it.
     */
    private var coverView: ImageView? = null

    /**
     * Dissolves the family as the current user; the reply is handled by the shared callback, which
     * resets local family state when the code is 0.
     */
    private fun deleteFamily() {
        val userId = UserConfig.mUserId
        val request = FamilyDelRequest(userId, groupId)
        ApiRequests.deleteFamily(request, createRequestCallback())
    }

    /**
     * Leaves the family, passing the current user id as both the acting user and the member who is
     * removed.
     */
    private fun exitFamily() {
        val userId = UserConfig.mUserId
        val request = FamilyExitRequest(userId, userId, groupId)
        ApiRequests.exitFamily(request, false, createRequestCallback())
    }

    /**
     * Updates the cached group from whichever of "icon", "canVisitorSpeak" and "isOpenVisit" are
     * present, then sends all params to the server; the cache is written back only in onSuccess,
     * so a failed request leaves stored settings unchanged.
     */
    private fun saveSettings(
        params: HashMap<String, Any?>,
        view: ImageView? = null
    ) {
        val cachedGroup = CacheHelper.getFamilyGroup()
        if (params.containsKey("icon")) {
            cachedGroup.icon = params["icon"].toString()
        }

        // A sent value of 0 is stored as canVisitorSpeak true; for example toggleBanSpeak sends 0
        // when the ban switch was selected, which lifts the ban, and initData then draws the
        // switch unselected because it uses the negated flag.
        if (params.containsKey("canVisitorSpeak")) {
            val value = params["canVisitorSpeak"].toString()
            cachedGroup.canVisitorSpeak = AppHelper.parseIntOrZero(value) == 0
        }

        // Only the value 1 counts as open; a missing or non-numeric value parses to 0 and is
        // stored as closed.
        if (params.containsKey("isOpenVisit")) {
            val value = params["isOpenVisit"].toString()
            cachedGroup.isOpenVisit = AppHelper.parseIntOrZero(value) == 1
        }

        addDisposable(ApiRequests.updateFamilyGroupSet(params, object : ApiCallback() {
            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                this@FamilySetActivity.hideLoadingDialog()
                showActivityToast(msg)
                // Even a failed save calls the change hook, so a preview left open after a cover
                // change is still closed.
                notifyParamsChanged(this@FamilySetActivity, params)
                // The switch was toggled before the request was sent, so toggling the passed view
                // again undoes the change on screen when the server refuses it.
                if (view != null) {
                    callToggleSelected(this@FamilySetActivity, view)
                }
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                CacheHelper.setFamilyGroup(cachedGroup)
                showActivityToast("操作成功")
                this@FamilySetActivity.hideLoadingDialog()
                notifyParamsChanged(this@FamilySetActivity, params)
            }
        }))
    }

    /**
     * Reacts after a save attempt; only a save that carries "icon" has any effect here.
     */
    private fun onParamsChanged(params: HashMap<String, Any?>) {
        if (params.containsKey("icon")) {
            // Close the picture preview that is still open after the cover was changed
            runDelayed(1000L) {
                // Waits one second, and closes the top screen only when its class name contains
                // "PictureSelectorTransparentActivity", so no other screen is finished.
                val topActivity: Activity? = ActivityUtils.getTopActivity()
                var pickerVisible = false
                if (topActivity != null) {
                    val className: String? = topActivity.localClassName
                    if (className != null) {
                        pickerVisible = className.contains("PictureSelectorTransparentActivity")
                    }
                }
                if (pickerVisible) {
                    topActivity!!.finish()
                }
            }
        }
    }

    /**
     * Opens the text editor for the given type; the click handlers pass 0 for the name row, 1 for
     * the publicize row and 2 for the notice row.
     */
    private fun openContentEditor(type: Int) {
        // With no settings loaded yet, a click triggers a reload rather than opening an editor
        // without data.
        if (groupResponse == null) {
            loadData()
            return
        }
        val bundle = Bundle()
        bundle.putInt("key_type", type)
        val intent = Intent(this, FamilySetContentActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Lets the user choose one image and uploads it as the new cover; the passed view is the edit
     * button on the overlay and is hidden once a file is chosen.
     */
    private fun showCoverPicker(view: View?) {
        val loader = AppHelper.createLoaderWithFlag(this, true).setMaxSelectNum(1)

        loader.forResult(object : CancelListenerAdapter() {
            override fun onResult(file: ArrayList<LocalMedia>?) {
                // Network availability is checked before the result is inspected, so an offline
                // pick only shows a toast and uploads nothing.
                if (!NetworkUtil.isNetworkAvailable()) {
                    showActivityToast("网络异常！")
                    return
                }

                if (file == null) return

                // A null or empty selection returns quietly; only the first item is used, since
                // selection is capped at one.
                val first = file.getOrNull(0) ?: return
                val filePath = first.getPath()
                ViewUtil.hide(view)
                callUploadCover(this@FamilySetActivity, filePath)
            }
        })
    }

    /**
     * Confirmation used only by the public-visit switch; confirmText labels the accept button,
     * while the cancel label stays fixed.
     */
    private fun showConfirmDialog(title: String, content: String, confirmText: String) {
        DialogHelper2.getInstance()
            .showConfirmDialog(
                this,
                title,
                content,
                "我再想想",
                confirmText
            ) { result ->
                if (result == 1) {
                    // The switch is toggled before its state is read, so the new state is sent: an
                    // unselected switch becomes selected and sends isOpenVisit 1.
                    toggleSelected(findViewById(R.id.familySetMenu7))
                    val params = buildParams()
                    params["isOpenVisit"] = if (findViewById<ImageView>(R.id.familySetMenu7).isSelected) 1 else 0
                    saveSettings(params, findViewById(R.id.familySetMenu7))
                }
            }
    }

    /**
     * Flips the selected state and redraws the matching icon; a null view is ignored, and
     * saveSettings uses this same call to roll back a failed change.
     */
    private fun toggleSelected(view: ImageView?) {
        if (view == null) return
        val newState = !view.isSelected
        view.isSelected = newState
        updateSelectedIcon(view)
    }

    /**
     * Selected state maps to the open icon and unselected to the closed icon; the selected state
     * is the only thing that decides the picture.
     */
    private fun updateSelectedIcon(view: ImageView?) {
        if (view == null) return

        if (view.isSelected) {
            view.setImageResource(YddR.mipmap.ydd_app_ic_setting_open)
        } else {
            view.setImageResource(YddR.mipmap.ydd_app_ic_setting_close)
        }
    }

    /**
     * Reads the ban switch before toggling it: a selected switch sends canVisitorSpeak 0 and ends
     * unselected, an unselected one sends 1 and ends selected.
     */
    private fun toggleBanSpeak() {
        val params = buildParams()
        val canSpeak = if (findViewById<ImageView>(R.id.familySetMenu8).isSelected) 0 else 1
        params["canVisitorSpeak"] = canSpeak
        toggleSelected(findViewById(R.id.familySetMenu8))
        saveSettings(params, findViewById(R.id.familySetMenu8))
    }

    /**
     * Uploads the chosen file under a name built from the current time in milliseconds plus
     * ".png"; a null path returns before the loading dialog appears.
     */
    private fun uploadCover(filePath: String?) {
        if (filePath == null) return

        val fileName = System.currentTimeMillis().toString()
        showLoadingDialog()

        val callback = object : UploadListener {
            override fun uploadFail(msg: String) {
                showActivityToast("上传失败：$msg")
                runOnWorkerThread {
                    this@FamilySetActivity.hideLoadingDialog()
                }
            }

            // On success, builds the full URL from the returned file name, shows and fills the
            // overlay's cover view, then saves it as "icon", which leads to the preview closing in
            // onParamsChanged.
            override fun uploadSuccess(fileName: String, url: Int) {
                runOnWorkerThread {
                    this@FamilySetActivity.hideLoadingDialog()
                    val fullUrl = AppHelper.getFullUrl(getFileUrlOf(this@FamilySetActivity, fileName))
                    ViewUtil.show(getCoverView(this@FamilySetActivity))
                    ImageLoader.loadImage(getCoverView(this@FamilySetActivity), fullUrl, 0f, 0, null, null, false)

                    val params = buildParams()
                    params["icon"] = fullUrl
                    saveSettings(params)
                }
            }

            override fun uploadProgress(current: Long, total: Long) {
                // do nothing
            }
        }

        val userId = UserConfig.mUserId
        // The same "client/album/img/" folder is used here and in getFileUrl.
        UploadUtils.upload(
            "client/album/img/",
            "${fileName}.png",
            filePath,
            1,
            callback,
            this,
            userId
        )
    }

    /**
     * Shows review state next to an editable row: 0 means under review, 1 clears the text, 2 means
     * rejected; any other value leaves the view as it was.
     */
    private fun setAuditStatus(textView: TextView?, status: Int) {
        when (status) {
            0 -> {
                ViewUtil.setText(textView, "审核中")
                textView?.setTextColor(getColor(YddR.color.color_FF9500))
            }
            1 -> ViewUtil.setText(textView, "")
            2 -> {
                ViewUtil.setText(textView, "审核不通过")
                textView?.setTextColor(getColor(YddR.color.msg_num_bg))
            }
        }
    }

    /**
     * For example user 7 and file name "a.png" give "client/album/img/7_a.png".
     */
    private fun getFileUrl(fileName: String?): String {
        return "client/album/img/" + UserConfig.mUserId + "_" + fileName
    }

    /**
     * Draws the menu from groupResponse and does nothing while it is null; each row and its
     * divider are shown only when the matching permission flag is set.
     */
    private fun initData() {
        val group = groupResponse
        if (group != null) {
            // The family-dress entry appears only when UserConfig.mRole equals 1.
            val isShowBgView = UserConfig.mRole == 1
            val familySetFrame: RelativeLayout = findViewById(R.id.familySetFrame)
            ViewUtil.setVisible(familySetFrame, isShowBgView)
            val groupEntrance: FamilyGroupEntrance = CacheHelper.getFamilyGroupEntrance()
            ViewUtil.setVisible(findViewById(R.id.lineView12), groupEntrance.isCanBlack)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu12), groupEntrance.isCanBlack)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu1), group.canAuditApply)
            ViewUtil.setVisible(findViewById(R.id.lineView1), group.canAuditApply)
            ViewUtil.setText(findViewById(R.id.applyNumTv), group.applyNum)
            // The apply count badge is hidden when the count is 0 or below.
            ViewUtil.setVisible(findViewById(R.id.applyNumTv), group.applyNum > 0)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu2), group.canChangeFamilyName)
            ViewUtil.setVisible(findViewById(R.id.lineView2), group.canChangeFamilyName)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu3), group.canChangeFamilyPublicize)
            ViewUtil.setVisible(findViewById(R.id.lineView3), group.canChangeFamilyPublicize)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu4), group.canChangeFamilyIcon)
            ViewUtil.setVisible(findViewById(R.id.lineView4), group.canChangeFamilyIcon)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu5), group.canChangeFamilyNotice)
            ViewUtil.setVisible(findViewById(R.id.lineView5), group.canChangeFamilyNotice)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu6), group.canChangeApplyRequire)
            ViewUtil.setVisible(findViewById(R.id.lineView6), group.canChangeApplyRequire)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu7Layout), group.canOpenFamily)
            val familySetMenu7: ImageView? = findViewById(R.id.familySetMenu7)
            familySetMenu7?.isSelected = group.isOpenVisit
            updateSelectedIcon(familySetMenu7)
            ViewUtil.setVisible(findViewById(R.id.familySetMenu8Layout), group.canBanSpeak)
            val familySetMenu8: ImageView? = findViewById(R.id.familySetMenu8)
            // The ban switch is drawn selected when visitors may not speak, the inverse of the
            // stored flag.
            familySetMenu8?.isSelected = !group.canVisitorSpeak
            updateSelectedIcon(familySetMenu8)

            // The same row serves two actions: dissolving when allowed, otherwise exiting, and its
            // click handler tells them apart by whether the label contains "退出".
            if (group.canDissolveFamily) {
                ViewUtil.show(findViewById(R.id.familySetMenu11))
                ViewUtil.setText(findViewById(R.id.familySetMenu11), "解散家族")
            } else {
                ViewUtil.setText(findViewById(R.id.familySetMenu11), "退出家族")
            }

            // The click listener is set again on every redraw; for groupId 42 the opened address
            // is the report URL followed by "&b=42&type=3".
            ViewUtil.setOnClick(findViewById(R.id.familySetMenu10)) {
                val url = group.familyReportUrl + "&b=" + groupId + "&type=3"
                MFGT.gotoReportWebView(this, url, "举报")
            }
            setAuditStatus(findViewById(R.id.auditStatusTv2), group.lastNameApproveStatus)
            setAuditStatus(findViewById(R.id.auditStatusTv3), group.lastPublicizeApproveStatus)
            setAuditStatus(findViewById(R.id.auditStatusTv4), group.lastIconApproveStatus)
            setAuditStatus(findViewById(R.id.auditStatusTv5), group.lastNoticeApproveStatus)
            val familySetMenu9: ImageView? = findViewById(R.id.familySetMenu9)
            // The message notice switch reflects a local cache flag, not a server field, and is
            // never sent to the server.
            familySetMenu9?.isSelected = CacheHelper.isFamilyNoticeEnabled()
            updateSelectedIcon(familySetMenu9)
            return
        }

    }

    /**
     * Fetches current settings for the user; it runs on every resume and again when an editor is
     * opened before any data has loaded.
     */
    private fun loadData() {
        showLoadingDialog()
        val userId = UserConfig.mUserId
        val request = UserIdReq(userId)

        addDisposable(RequestManagerNew.familyGroupSetting(request, object : ApiCallback() {
            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                this@FamilySetActivity.hideLoadingDialog()
                showActivityToast(msg)
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                // A reply that is not a settings object leaves the old data in place, but the menu
                // is still redrawn.
                val response: FamilyGroupSetResponse? = data as? FamilyGroupSetResponse
                if (response != null) {
                    setGroupResponse(this@FamilySetActivity, response)
                    CacheHelper.setFamilyGroup(response)
                }
                callInitData(this@FamilySetActivity)
                this@FamilySetActivity.hideLoadingDialog()
            }
        }))
    }

    /**
     * Base body for each save request: the current user id under "userId" and the family id under
     * "family_group_id"; callers add the one setting they change.
     */
    private fun buildParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        val userId = UserConfig.mUserId
        params["userId"] = userId
        params["family_group_id"] = groupId
        return params
    }

    /**
     * Shared reply handler for exit and dissolve; it shows the server message either way.
     */
    private fun createRequestCallback(): ApiCallback {
        return object : ApiCallback() {
            override fun onFail(msg: String, errorCode: Int, requestType: Int) {
                super.onFail(msg, errorCode, requestType)
                showActivityToast(msg)
            }

            override fun onSuccess(data: Any, msg: String, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)

                showActivityToast(msg)

                // Code 0 counts as done: the role is set to 0, family notices and cached family
                // data are cleared, and other screens are notified of the change.
                if (code == 0) {
                    UserConfig.mRole = 0
                    ConversationAppHelper.loadLastFamilyMessage = false
                    CacheHelper.setFamilyNoticeEnabled(false)
                    CacheHelper.clear()
                    WebNavigator.notifyFamilyChanged()
                }
            }
        }
    }

    /**
     * Shows the current cover in a full-screen preview, then adds an edit overlay on top; it does
     * nothing while no settings are loaded.
     */
    private fun pickCover() {
        val group = groupResponse ?: return
        val icon = group.icon
        val pictures = arrayListOf(icon)
        AppHelper.previewImages(pictures, 0)
        // Once the preview is shown, lay an edit-cover button over it
        runDelayed(500L) {
            val topActivity: Activity? = ActivityUtils.getTopActivity()
            var pickerVisible = false
            if (topActivity != null) {
                val className: String? = topActivity.localClassName
                if (className != null) {
                    pickerVisible = className.contains("PictureSelectorTransparentActivity")
                }
            }

            if (pickerVisible) {
                val rootView = ViewHelper.getRootView(topActivity)
                val coverLayout = layoutInflater.inflate(YddR.layout.ydd_layout_edit_cover, null)
                // The overlay's image view is kept so uploadSuccess can show the new cover in it
                // once the upload finishes.
                setCoverView(this@FamilySetActivity, coverLayout.findViewById<ImageView>(YddR.id.familyAvatarIv))
                val editCoverTv = coverLayout.findViewById<View>(YddR.id.editCoverTv)
                ViewUtil.setOnClick(editCoverTv) {
                    callShowCoverPicker(this@FamilySetActivity, editCoverTv)
                }
                // The overlay starts fully transparent and fades in over 500 ms after being added
                // to the preview's root view.
                coverLayout.alpha = 0f
                ViewUtil.animateAlpha(coverLayout, 1f, 500L)
                rootView?.addView(coverLayout)
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return YddR.layout.ydd_activity_family_set
    }

    /**
     * Reads the family id and draws from cached settings before any network call; the fresh data
     * arrives through loadData in onResume.
     */
    override fun initViews() {
        groupId = intent.getLongExtra("key_group_id", 0L)
        BusinessHelper.initBackView(this, "家族设置")
        groupResponse = CacheHelper.getFamilyGroup()
        initData()
        ViewUtil.setOnClick(findViewById(R.id.familySetFrame)) {
            val params = Bundle()
            params.putLong("key_group_id", groupId)
            startActivity(
                Intent(this@FamilySetActivity, FamilyDressActivity::class.java).putExtras(
                    params
                )
            )
        }
        ViewUtil.setOnClick(findViewById(R.id.familySetMenu1)) {
            val params = Bundle()
            params.putLong("key_group_id", groupId)
            startActivity(
                Intent(this@FamilySetActivity, FamilyAuditActivity::class.java).putExtras(params)
            )
        }
        ViewUtil.setOnClick(findViewById(R.id.familySetMenu2)) {
            val review = groupResponse
            // A name still under review (status 0) cannot be edited; a toast explains this
            // instead.
            if (review != null && review.lastNameApproveStatus == 0) {
                showActivityToast("家族名称审核中...")
            } else {
                openContentEditor(0)
            }
        }
        ViewUtil.setOnClick(findViewById(R.id.familySetMenu3)) {
            val review = groupResponse
            if (review != null && review.lastPublicizeApproveStatus == 0) {
                showActivityToast("家族宣言审核中...")
            } else {
                openContentEditor(1)
            }
        }
        ViewUtil.setOnClick(findViewById(R.id.familySetMenu4)) {
            val review = groupResponse
            if (review != null && review.lastIconApproveStatus == 0) {
                showActivityToast("家族封面审核中...")
            } else {
                // The cover preview opens only after both storage permissions are granted,
                // signalled by a result of 1.
                PermissionHelper.requestPermissions(
                    this@FamilySetActivity,
                    { result ->
                        if (result == 1) pickCover()
                    },
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            }
        }
        ViewUtil.setOnClick(findViewById(R.id.familySetMenu5)) {
            val review = groupResponse
            if (review != null && review.lastNoticeApproveStatus == 0) {
                showActivityToast("家族公告审核中...")
            } else {
                openContentEditor(2)
            }
        }
        ViewUtil.setOnClick(findViewById<TextView>(R.id.familySetMenu6)) {
            startActivity(Intent(this@FamilySetActivity, FamilySetJoinActivity::class.java))
        }
        ViewUtil.setOnClick(findViewById<ImageView>(R.id.familySetMenu7)) {
            // A selected switch asks to stop public visits and an unselected one asks to allow
            // them; both then go through showConfirmDialog.
            if (findViewById<ImageView>(R.id.familySetMenu7).isSelected) {
                showConfirmDialog("是否取消公开", "取消公开后，游客将无法进入家族聊天室，是否继续？", "取消公开")
            } else {
                showConfirmDialog("是否公开家族", "公开家族后，非家族成员也可以进入家族聊天室，并且可以抢红包，是否确认公开家族?", "现在公开")
            }
        }
        ViewUtil.setOnClick(findViewById<ImageView>(R.id.familySetMenu8)) {
            // Lifting the ban happens at once, while setting a ban needs confirmation first.
            if (findViewById<ImageView>(R.id.familySetMenu8).isSelected) {
                toggleBanSpeak()
            } else {
                DialogHelper2.getInstance()
                    .showConfirmDialog(
                        this@FamilySetActivity,
                        "是否禁止游客发言",
                        "所有游客禁止发送消息，参与红包、送礼等。是否确认禁止游客发言？",
                        "我再想想",
                        "确认禁止"
                    ) { result ->
                        if (result == 1) toggleBanSpeak()
                    }
            }
        }
        ViewUtil.setOnClick(findViewById<ImageView>(R.id.familySetMenu9)) {
            // The notice switch saves only to the local cache, right after the toggle, so the
            // stored value matches the new state.
            toggleSelected(findViewById(R.id.familySetMenu9))
            CacheHelper.setFamilyNoticeEnabled(findViewById<ImageView>(R.id.familySetMenu9).isSelected)
        }
        ViewUtil.setOnClick(findViewById<TextView>(R.id.familySetMenu11)) {
            if (findViewById<TextView>(R.id.familySetMenu11).text.toString()
                    .contains("退出")
            ) {
                DialogHelper2.getInstance()
                    .showConfirmDialog(
                        this@FamilySetActivity,
                        "温馨提示",
                        "真的要退出家族吗",
                        "我再想想",
                        "确认退出"
                    ) { result ->
                        if (result == 1) exitFamily()
                    }
            } else {
                DialogHelper2.getInstance()
                    .showConfirmDialog(
                        this@FamilySetActivity,
                        "是否解散家族",
                        "解散家族将不可恢复！确定解散家族吗？",
                        "我再想想",
                        "现在解散"
                    ) { result ->
                        if (result == 1) deleteFamily()
                    }
            }
        }
        ViewUtil.setOnClick(findViewById<TextView?>(R.id.familySetMenu12)) {
            val params = Bundle()
            params.putLong("key_group_id", groupId)
            startActivity(
                Intent(this@FamilySetActivity, FamilyBlacklistActivity::class.java).putExtras(
                    params
                )
            )
        }
    }

    /**
     * Reloading here refreshes the screen after returning from any editor, audit, join or
     * blacklist screen.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Forwarders that let the anonymous callbacks and lambdas in this class reach private members
     * by passing the activity explicitly.
     */
    companion object {
        fun getParamMap(activity: FamilySetActivity): HashMap<String, Any?> = activity.buildParams()

        fun notifyParamsChanged(activity: FamilySetActivity, params: HashMap<String, Any?>) {
            activity.onParamsChanged(params)
        }

        fun getCoverView(activity: FamilySetActivity): ImageView? = activity.coverView

        fun getFileUrlOf(activity: FamilySetActivity, fileName: String?): String =
            activity.getFileUrl(fileName)

        fun callInitData(activity: FamilySetActivity) {
            activity.initData()
        }

        fun callShowCoverPicker(activity: FamilySetActivity, view: View?) {
            activity.showCoverPicker(view)
        }

        fun setCoverView(activity: FamilySetActivity, imageView: ImageView?) {
            activity.coverView = imageView
        }

        fun setGroupResponse(activity: FamilySetActivity, response: FamilyGroupSetResponse?) {
            activity.groupResponse = response
        }

        fun callToggleSelected(activity: FamilySetActivity, view: ImageView) {
            activity.toggleSelected(view)
        }

        fun callUploadCover(activity: FamilySetActivity, filePath: String?) {
            activity.uploadCover(filePath)
        }
    }
}
