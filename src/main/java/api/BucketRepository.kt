package api

import android.content.Context
import com.jaltavel.baselibrary.callback.CallbackString
import zyxd.ycm.live.utils.DataUtil

/**
 * Where an OSS upload or download goes: the bucket name and the endpoint cached from the last
 * login / OSS config (DataUtil), else the defaults.
 */
class BucketRepository private constructor() {

    /** Hands the bucket name for [userId]'s files (0 = shared resources) to [callback]. */
    fun fetchBucket(context: Context, userId: Long, callback: CallbackString) {
        val name = DataUtil.getBucketName(context)
        callback.onBack(if (name.isNullOrEmpty()) DataUtil.DEFAULT_BUCKET else name)
    }

    /** Hands the OSS endpoint that serves [userId]'s files (0 = shared resources) to [callback]. */
    fun fetchBucketForUser(context: Context, userId: Long, callback: CallbackString) {
        val endpoint = DataUtil.getOssEndPoint(context)
        callback.onBack(if (endpoint.isNullOrEmpty()) DataUtil.DEFAULT_OSS_END_POINT else endpoint)
    }

    companion object {
        private val repository = BucketRepository()

        @JvmStatic
        fun instance(): BucketRepository = repository
    }
}
