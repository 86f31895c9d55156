/*
 * Starts the app's screens from a shared object. Nearly every method returns when its Activity or
 * Context is null. It then either builds an Intent with string-keyed extras or hands a key/value
 * map to an AppHelper starter. The receiving activities must read the same key names. Some methods
 * add gates before starting anything: gotoCallActivity checks call state, self-calls and runtime
 * permissions, and the three-argument gotoUserInfoActivity filters by gender before delegating.
 */
package zyxd.ycm.live.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import app.cache.AppStateManager
import app.chat.family.WebNavigator
import app.event.DynamicRefreshEvent
import app.schedule.GenderFilter
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import app.util.PermissionHelper
import app.util.UserConfig
import browser.IntentKeys
import com.jaltavel.baselibrary.bean.SendRemind
import com.jaltavel.baselibrary.bean.TopicSquareData
import java.io.Serializable
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.activity.ActivityCall
import zyxd.ycm.live.ui.activity.ActivityRelation
import zyxd.ycm.live.ui.activity.ActivityRemark
import zyxd.ycm.live.ui.activity.DynamicDetailActivity
import zyxd.ycm.live.ui.activity.DynamicTopicSquareActivity
import zyxd.ycm.live.ui.activity.EditHelloActivity
import zyxd.ycm.live.ui.activity.EditHelloHiActivity
import zyxd.ycm.live.ui.activity.EditHelloPhotoActivity
import zyxd.ycm.live.ui.activity.EditHelloVoiceActivity
import zyxd.ycm.live.ui.activity.EditMyInfoActivity
import zyxd.ycm.live.ui.activity.HelpActivity
import zyxd.ycm.live.ui.activity.IntimateActivity
import zyxd.ycm.live.ui.activity.PersonaHomePage3Own
import zyxd.ycm.live.ui.activity.RechargeActivity
import zyxd.ycm.live.ui.activity.SearchActivity
import zyxd.ycm.live.ui.activity.SendRemindActivity
import zyxd.ycm.live.ui.activity.SystemInfoActivity
import zyxd.ycm.live.ui.activity.TopicDetailsActivity
import zyxd.ycm.live.ui.activity.VideoEndActivity
import zyxd.ycm.live.ui.activity.VisualSettingActivity
import zyxd.ycm.live.ui.dating.VideoDatingActivity
import zyxd.ycm.live.ui.main.MainActivity
import zyxd.ycm.live.ui.videoshow.VideoShowActivity
import zyxd.ycm.live.web.ComplaintActivityWebView
import zyxd.ycm.live.web.MyWebPageTwo

/**
 * activity之间的跳转
 */
object MFGT {

    /**
     * 邀请页面
     */
    @JvmStatic
    fun gotoInvitePage(activity: FragmentActivity?) {
        // The invite URL is read from UserConfig at call time. If it is empty, startInvitePage
        // opens nothing.
        val inviteUrl = UserConfig.inviteUrl
        startInvitePage(activity, inviteUrl)
    }

    /**
     * 跳转话题详情页
     */
    @JvmStatic
    fun gotoTopicDetailsAt(
        activity: Activity?,
        mData: TopicSquareData?,
    ) {
        if (activity == null) return
        val intent = Intent(activity, TopicDetailsActivity::class.java)
        // The safe cast gives null when the data is absent or not Serializable, and the extra is
        // then put as null.
        val serializable = mData as? Serializable
        intent.putExtra("topic_data", serializable)
        // When this is called from a topic details screen, that screen is finished first, so
        // moving from topic to topic does not stack detail pages.
        if (activity.localClassName.contains("TopicDetailsActivity")) {
            activity.finish()
        }
        activity.startActivity(intent)
    }

    private fun startInvitePage(activity: Activity?, url: String?) {
        if (activity == null) return
        if (TextUtils.isEmpty(url)) return
        LogUtil.info("邀请的链接:$url")
        AppHelper.openWebPage(activity, url, "邀请拿奖励", false)
    }

    /**
     * The user ID goes into the map as a Long under "userId".
     */
    fun goToPersonaHomePage3Own(activity: Activity?, userID: Long) {
        if (activity == null) return
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userID
        AppHelper.startActivityFromContext(activity, PersonaHomePage3Own::class.java, params)
    }


    /*
    跳转好友关系页面
     */
    fun gotoActivityRelation(context: Context?, type: Int) {
        if (context == null) return
        val intent = Intent(context, ActivityRelation::class.java)
        // The relation type goes in as an Int under "user_relation".
        intent.putExtra("user_relation", type)
        context.startActivity(intent)
    }

    /**
     * 通话页面，需要相机和录音权限
     */
    fun gotoCallActivity(
        activity: FragmentActivity?,
        anchorAvatar: String,
        anchorNick: String,
        receiverId: Long,
        videoType: Int,
        anchorSoundNum: Long,
        callGender: Int,
        orderid: String,
        videoFeeTime: Int,
    ) {
        if (activity == null) return
        // No call screen opens while a call is already active, or when the receiver is the current
        // user.
        if (AppStateManager.isInCall()) return
        if (receiverId == UserConfig.mUserId) return
        // Camera and microphone are requested together. Only callback code 1 starts the call, and
        // any other code leaves the user where they are.
        PermissionHelper.requestPermissions(
            activity,
            { code ->
                if (code == 1) {
                    // This is called before the call screen is started.
                    VideoDatingActivity.setActive(false)
                    // Each call parameter travels under its own key: user_avatar, user_nick,
                    // user_id, video_type, video_fee_time, soundnum, chatsex and orderid.
                    val upIntent = Intent(activity, ActivityCall::class.java)
                    upIntent.putExtra("user_avatar", anchorAvatar)
                    upIntent.putExtra("user_nick", anchorNick)
                    upIntent.putExtra("user_id", receiverId)
                    upIntent.putExtra("video_type", videoType)
                    upIntent.putExtra("video_fee_time", videoFeeTime)
                    upIntent.putExtra("soundnum", anchorSoundNum)
                    upIntent.putExtra("chatsex", callGender)
                    upIntent.putExtra("orderid", orderid)
                    activity.startActivity(upIntent)
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /*
    动态详情跳转
     */
    fun gotoDynamicDetailAt(activity: Activity?, dynamicId: String, modetContentUserId: Long) {
        if (activity == null) return
        // The refresh event is posted before the detail page is started.
        EventBus.getDefault().post(DynamicRefreshEvent())
        val dynamicDetailIntent = Intent(activity, DynamicDetailActivity::class.java)
        dynamicDetailIntent.putExtra("dynamicId", dynamicId)
        // The author's user ID is a Long under "dynamicUserId", next to the String "dynamicId".
        dynamicDetailIntent.putExtra("dynamicUserId", modetContentUserId)
        activity.startActivity(dynamicDetailIntent)
    }

    /**
     * 资料填写页面
     */
    fun gotoEditActivity(activity: Activity?, isRegister: Boolean) {
        if (activity == null) return
        AppHelper.startPage(activity, EditMyInfoActivity::class.java, isRegister)
    }

    /**
     * 打招呼-编辑文字
     */
    fun gotoEditHelloAt(activity: Activity?) {
        if (activity == null) return
        AppHelper.startPage(activity, EditHelloActivity::class.java, false)
    }

    /**
     * 打招呼-编辑招呼
     */
    fun gotoEditHelloHiAt(activity: Activity?, isHand: Boolean = false, autoInput: Boolean = false) {
        if (activity == null) return
        // Both flags default to false. They are passed as Booleans under "isHand" and "autoInput".
        val params = HashMap<String, Any>()
        params["isHand"] = isHand
        params["autoInput"] = autoInput //是否自动唤起输入
        AppHelper.startActivityWithExtras(
            activity,
            EditHelloHiActivity::class.java,
            params,
            false
        )
    }

    /**
     * 打招呼-编辑照片
     */
    fun gotoEditHelloPhotoAt(activity: Activity?) {
        if (activity == null) return
        AppHelper.startPage(activity, EditHelloPhotoActivity::class.java, false)
    }

    /**
     * 打招呼-编辑语音
     */
    fun gotoEditHelloVoiceAt(activity: Activity?) {
        if (activity == null) return
        AppHelper.startPage(activity, EditHelloVoiceActivity::class.java, false)
    }

    /**
     * 充值
     */
    fun gotoEtcActivity(context: Context?) {
        if (context == null) return
        val resultIntent = Intent(context, RechargeActivity::class.java)
        context.startActivity(resultIntent)
    }

    /**
     * 帮助
     */
    fun gotoHelpActivity(context: Context?) {
        if (context == null) return
        val intent = Intent(context, HelpActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 跳转主页
     */
    fun gotoHomeActivity(context: Context?) {
        if (context == null) return
        val accountIntent = Intent(context, MainActivity::class.java)
        // This is the only start wrapped in a try. A failed start of the main screen is printed
        // and ignored.
        try {
            context.startActivity(accountIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 基本资料
     */
    fun gotoInfoActivity(activity: Activity?) {
        if (activity == null) return
        activity.startActivity(Intent(activity, EditMyInfoActivity::class.java))
    }

    /**
     * 亲密度
     */
    fun gotoIntimateActivity(activity: Activity?, anchorId: Int) {
        if (activity == null) return
        val params: MutableMap<String?, Any?> =
            HashMap<String?, Any?>()
        // The anchor ID is passed as an Int under the key "intimate_index".
        params["intimate_index"] = anchorId
        AppHelper.startActivityWithExtras(
            activity,
            IntimateActivity::class.java,
            params,
            false
        )
    }

    fun gotoRemarkActivity(
        activity: Activity?,
        userId: String,
        name: String,
        remarkName: String,
        type: String
    ) {
        if (activity == null) return
        val params: MutableMap<String?, String?> =
            HashMap<String?, String?>()
        // All four values are Strings under lower-case keys: userid, name, remarkname and type.
        params["userid"] = userId
        params["name"] = name
        params["remarkname"] = remarkName
        params["type"] = type
        AppHelper.startActivityFromContext(
            activity,
            ActivityRemark::class.java,
            params
        )
    }

    /**
     * 直接打开投诉网页
     */
    fun gotoReportWebView(
        activity: Activity?,
        webUrl: String,
        title: String
    ) {
        // An empty URL opens nothing. The title is not checked and may be empty.
        if (activity == null || webUrl.length == 0) return
        val opened: MutableMap<String, String> = HashMap()
        opened[IntentKeys.KEY_URL] = webUrl
        opened[IntentKeys.KEY_TITLE] = title
        AppHelper.startActivityWithExtras(
            activity,
            ComplaintActivityWebView::class.java,
            opened,
            false
        )
    }

    /**
     * 搜索页面
     */
    fun gotoSearchActivity(context: Context?) {
        if (context == null) return
        val searchIntent = Intent(context, SearchActivity::class.java)
        context.startActivity(searchIntent)
    }

    /**
     *  跳转到提醒谁看页面
     */
    fun gotoSendRemindAt(activity: Activity?, friendList: MutableList<SendRemind>?) {
        if (activity == null) {
            LogUtil.info("跳转提醒谁看页面--activity为null")
            return
        }
        val sendRemindIntent = Intent(activity, SendRemindActivity::class.java)
        sendRemindIntent.putExtra(
            "Friend_list",
            friendList as Serializable?
        )
        // The caller's onActivityResult must match request code 20002 to receive the chosen
        // friends.
        activity.startActivityForResult(sendRemindIntent, 20002)
    }

    /**
     * 系统通知
     */
    fun gotoSystemNoticeActivity(context: Context?) {
        if (context == null) return
        val systemIntent = Intent(context, SystemInfoActivity::class.java)
        context.startActivity(systemIntent)
    }

    /*
     话题广场
     */
    fun gotoTopicSquareAt(activity: Activity?) {
        if (activity == null) return
        AppHelper.startPage(activity, DynamicTopicSquareActivity::class.java, false)
    }

    /**
     * 跳转用户主页
     */
    fun gotoUserInfoActivity(context: Context?, userId: Long) {
        // The context is only null-checked and is not passed on. The user ID goes to WebNavigator
        // as a String.
        if (context == null) return
        WebNavigator.navigate(
            12, null,
            userId.toString(), null, null, null
        )
    }

    /**
     * 打开背景墙
     */
    fun gotoVideoCoverAt(activity: Activity?) {
        if (activity == null) return
        val opened: MutableMap<String?, String?> =
            HashMap<String?, String?>()
        // The cover URL is read from CacheData at call time under "coverurl".
        opened["coverurl"] = CacheData.videoConverUrl
        AppHelper.startActivityFromContext(activity, VideoShowActivity::class.java, opened)
    }
    fun gotoVideoEndAt(activity: Activity?, roomId: String) {
        if (activity == null) return
        // The toast is shown before the end screen starts. The room ID is passed as a String under
        // "room_id".
        ErrorToast.showError("通话结束")
        LogUtil.debug("跳转通话结束页携参", "room_id= $roomId")
        val params: MutableMap<String?, String?> =
            HashMap<String?, String?>()
        params["room_id"] = roomId
        AppHelper.startActivityWithExtras(activity, VideoEndActivity::class.java, params, true)
    }

    //视觉模式设置
    fun gotoVisualSettingActivity(context: Context?) {
        if (context == null) return
        val systemIntent = Intent(context, VisualSettingActivity::class.java)
        context.startActivity(systemIntent)
    }

    fun gotoWebAgentActivity(context: Context?, webType: Int) {
        if (context == null) return
        val myWebPageIntent = Intent(context, MyWebPageTwo::class.java)
        // The page type is passed as an Int under "web_type".
        myWebPageIntent.putExtra("web_type", webType)
        context.startActivity(myWebPageIntent)
    }

    fun gotoUserInfoActivity(context: Context?, userId: Long, iGenderBUser: Int) {
        // 按对方性别判断是否不允许打开主页
        if (GenderFilter.isBlocked(iGenderBUser)) return
        gotoUserInfoActivity(context, userId)
    }
}
