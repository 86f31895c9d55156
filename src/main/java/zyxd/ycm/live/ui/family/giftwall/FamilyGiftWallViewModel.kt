package zyxd.ycm.live.ui.family.giftwall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.MainApi
import app.safe.launchRequest
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.UserIdReq

/**
 * The gift wall of a user's home page (PersonaHomeActivity, PersonaHomePage3Own): MainApi
 * core/family/gift-wall for the user. The pages observe the whole HttpResult and draw the list
 * (data, List<GiftWallVOList>) only when it succeeded.
 */
class FamilyGiftWallViewModel : BaseViewModel() {

    fun getGiftWall(userId: Long): LiveData<HttpResult<*>> {
        val liveData = MutableLiveData<HttpResult<*>>()
        launchRequest({ MainApi.getApi().getGiftWall(UserIdReq(userId)) }, { result ->
            (result as? HttpResult<*>)?.let { liveData.value = it }
        }, null)
        return liveData
    }
}
