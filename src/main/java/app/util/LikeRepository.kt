package app.util

import com.jaltavel.baselibrary.bean.DataLikeRequest
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew

/**
 * 点赞请求（dataLike）。type 区分点赞位置：1 个人主页、2/3 预览图片/视频、4 点赞弹窗、5 视频推荐等；
 * key 为被赞内容的 id，没有时为 null。
 */
object LikeRepository {

    @JvmStatic
    fun like(userId: Long, targetId: Long, type: Int, key: String?, callback: ApiCallback) {
        RequestManagerNew.requestLike(DataLikeRequest(userId, targetId, type, key), callback)
    }
}
