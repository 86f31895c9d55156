package zyxd.fish.chat.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.MainApi
import app.safe.launchRequest
import app.util.GsonHelper
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.BannerReq
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.QuickTipsRequest
import com.jaltavel.baselibrary.bean.VideoShowRespond
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import zyxd.ycm.live.data.CacheData
import com.jaltavel.baselibrary.bean.IntimacyBean

/**
 * The chat pages' requests as LiveData (BaseChatActivity.apiViewModel): the peer's chat page info,
 * video show, intimacy, the common banner list of a location (family task entrance: 15) and
 * adding / removing a collected emote. Each call starts one request and returns its LiveData.
 */
class ApiDataViewModel : BaseViewModel() {

    /** Chat page info of the peer (getImpageinfo); null when the request failed. */
    fun getChatInfo(userId: Long): LiveData<ImPageInfo?> {
        val liveData = MutableLiveData<ImPageInfo?>()
        RequestManagerNew.getChatPageBaseInfo(QuickTipsRequest(CacheData.mUserId, userId), null, 0, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                liveData.value = data as? ImPageInfo
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                liveData.value = null
            }
        })
        return liveData
    }

    /** The peer's video show (videoShow). */
    fun getVideoShow(userId: Long): LiveData<VideoShowRespond?> {
        val liveData = MutableLiveData<VideoShowRespond?>()
        RequestManagerNew.requestVideoShow(userId, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                liveData.value = data as? VideoShowRespond
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                liveData.value = null
            }
        })
        return liveData
    }

    /** Intimacy with the peer (getIntimacy), as the chat page's IntimacyBean. */
    fun getIntimacy(userId: Long): LiveData<IntimacyBean?> {
        val liveData = MutableLiveData<IntimacyBean?>()
        RequestManagerNew.getIntimacy(userId) { data, _, code, _ ->
            val bean: IntimacyBean? = if (code == 0 && data != null) {
                GsonHelper.fromJson(GsonHelper.toJson(data), IntimacyBean::class.java)
            } else {
                null
            }
            liveData.value = bean
        }
        return liveData
    }

    /** The common banner list of a location (MainApi core/commonBannerList), whole result. */
    fun getBannerLiveData(location: Int): LiveData<HttpResult<*>> {
        val liveData = MutableLiveData<HttpResult<*>>()
        launchRequest({ MainApi.getApi().getCommonBannerList(BannerReq(location)) }, { result ->
            (result as? HttpResult<*>)?.let { liveData.value = it }
        }, null)
        return liveData
    }

    /** Adds (isCollect false) or removes (true) a collected emote; true when the server accepted. */
    fun collectEmote(url: String, isCollect: Boolean): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        RequestManagerNew.collectGifFace(url, isCollect) { _, _, code, _ ->
            liveData.value = code == 0
        }
        return liveData
    }
}
