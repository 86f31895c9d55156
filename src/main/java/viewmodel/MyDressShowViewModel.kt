package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.MainApi
import app.safe.launchRequest
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.MyDressInfoResponse
import com.jaltavel.baselibrary.bean.UserIdReq

/**
 * The dress-up page (MyDressShowActivity): loads the user's dress items once (MainApi
 * user-dress-info) for its three tabs (MyDressShowFragment observes getDressData() of the
 * activity's model); the loading state drives the page's loading dialog.
 */
class MyDressShowViewModel : BaseViewModel() {
    private val loadingState = MutableLiveData<Boolean>()
    private val dressData = MutableLiveData<MyDressInfoResponse>()

    fun getLoadingState(): LiveData<Boolean> = loadingState

    fun getDressData(): LiveData<MyDressInfoResponse> = dressData

    fun loadDressData(userId: Long) {
        loadingState.value = true
        launchRequest({ MainApi.getApi().getUserDressInfo(UserIdReq(userId)) }, { result ->
            loadingState.value = false
            val response = (result as? HttpResult<*>)?.takeIf { it.code == 0 }?.data as? MyDressInfoResponse
            if (response != null) dressData.value = response
        }, {
            loadingState.value = false
        })
    }
}
