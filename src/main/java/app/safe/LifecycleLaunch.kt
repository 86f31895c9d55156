/*
 * Extension functions on BaseViewModel that hand a suspend block to ApiRequests, each passing this
 * view model, its viewModelScope and its job. launchRequest reports the outcome through optional
 * callbacks, while launchLiveData and launchDual write to ResultLiveData holders.
 */
package app.safe

import androidx.lifecycle.viewModelScope
import api.ApiRequests
import com.jaltavel.baselibrary.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import live.ResultLiveData

/**
 * Unlike launchLiveData, this passes showErrorToast as false, so errors are left to the onError
 * callback.
 */
fun BaseViewModel.launchRequest(
    block: suspend CoroutineScope.() -> Any?,
    onSuccess: ((Any?) -> Unit)?,
    onError: ((Throwable) -> Unit)?
): Job {
    return ApiRequests.request(
        lifecycleScope = this.viewModelScope,
        vmJob = this.job,
        showErrorToast = false,
        viewModel = this,
        block = block,
        onSuccess = onSuccess,
        onError = onError
    )
}

fun BaseViewModel.launchLiveData(
    liveData: ResultLiveData,
    block: suspend CoroutineScope.() -> Any?
): Job {
    return ApiRequests.requestLiveData(
        lifecycleScope = this.viewModelScope,
        vmJob = this.job,
        liveData = liveData,
        showErrorToast = true,
        viewModel = this,
        block = block
    )
}

/**
 * isParallel is forwarded as the parallel flag; secondBlock, unlike firstBlock, takes one Any?
 * argument.
 */
fun BaseViewModel.launchDual(
    isParallel: Boolean,
    firstLiveData: ResultLiveData,
    firstBlock: suspend CoroutineScope.() -> Any?,
    secondLiveData: ResultLiveData,
    secondBlock: suspend CoroutineScope.(Any?) -> Any?
): Job {
    return ApiRequests.requestDual(
        lifecycleScope = this.viewModelScope,
        vmJob = this.job,
        liveData1 = firstLiveData,
        liveData2 = secondLiveData,
        parallel = isParallel,
        viewModel = this,
        block1 = firstBlock,
        block2 = secondBlock
    )
}
