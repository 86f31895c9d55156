package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.CacheHelper
import app.util.CacheStore
import app.util.GsonHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.IntimacyInfoRespond
import com.jaltavel.baselibrary.bean.PushNoticeRequest
import zyxd.ycm.live.data.PushNoticeResponse

/**
 * The chat tab's requests: the backend info of conversation partners (ConversationDataHelper) and
 * the "turn on notifications" notice (ChatFragment, single-tab style).
 */
class ChatViewModel : BaseViewModel() {

    /**
     * Loads the intimacy / profile info of these users (requestIntimacyInfoListV2) and caches each
     * one under "key_intimacy_cache_<id>", where ConversationUtil.updateConversation reads it.
     * The LiveData gets true once the info is cached, false when the request failed.
     */
    fun loadUserInfo(userIds: List<String>): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        val ids = userIds.filter { it.toLongOrNull() != null }
        if (ids.isEmpty()) return liveData
        ApiRequests.requestIntimacyInfo(ids, null, 0, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                (data as? IntimacyInfoRespond)?.a?.forEach { info ->
                    CacheStore.put(CacheHelper.buildKey("key_intimacy_cache_", info.a), info)
                }
                liveData.value = true
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("ChatViewModel", "会话用户信息失败 $code $msg")
                liveData.value = false
            }
        })
        return liveData
    }

    /**
     * Asks the backend whether to show the push notice; the two flags are the current notification
     * and overlay permission states (logged: the request bean carries no fields yet). The LiveData
     * gets the notice only when the backend returned one.
     */
    fun loadPushNotice(notifyEnabled: Boolean, overlayEnabled: Boolean): LiveData<PushNoticeResponse> {
        val liveData = MutableLiveData<PushNoticeResponse>()
        LogUtil.info("ChatViewModel", "推送须知 通知:$notifyEnabled 悬浮窗:$overlayEnabled")
        ApiRequests.pushNotice(PushNoticeRequest()) { data ->
            if (data != null) {
                val response = GsonHelper.fromJson(GsonHelper.toJson(data), PushNoticeResponse::class.java)
                if (response != null) liveData.value = response
            }
        }
        return liveData
    }
}
