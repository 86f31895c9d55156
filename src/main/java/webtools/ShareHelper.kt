package webtools

import android.app.Activity
import zyxd.ycm.live.utils.ShareUtils

/**
 * Web 页面 JS 分享入口，转给 [ShareUtils]。type 为 H5 传来的分享渠道：0 微信好友，1 朋友圈；
 * 分享图片时 0 发给微信好友，其余保存到相册。
 */
object ShareHelper {

    /** 分享链接（userId / nickName 为当前用户，链接由 H5 拼好） */
    @JvmStatic
    fun shareUrl(
        activity: Activity, url: String, type: String?, title: String, content: String, imgUrl: String,
        userId: Long, nickName: String?
    ) {
        ShareUtils().shareToWxUrl2(type?.toIntOrNull() ?: 0, activity, url, title, content, imgUrl)
    }

    /** 分享/保存 base64 图片 */
    @JvmStatic
    fun shareImage(activity: Activity, type: String?, base64: String) {
        if ((type?.toIntOrNull() ?: 0) == 0) {
            ShareUtils().shareToWXPicture(activity, base64)
        } else {
            ShareUtils().saveBase64ToPicture(activity, base64)
        }
    }
}
