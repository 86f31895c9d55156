package api

import app.safe.SafeRunner
import app.util.ErrorToast
import com.jaltavel.baselibrary.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import live.ResultLiveData

/**
 * Coroutine requests of the view models (app.safe.launchRequest / launchLiveData / launchDual):
 * each runs its suspend block in the view model's scope under the view model's job, so clearing
 * the view model cancels it, and hands the result or the failure on through SafeRunner.
 */
object ApiRequests {

    fun request(
        lifecycleScope: CoroutineScope,
        vmJob: Job,
        showErrorToast: Boolean,
        viewModel: BaseViewModel,
        block: suspend CoroutineScope.() -> Any?,
        onSuccess: ((Any?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Job = lifecycleScope.launch(vmJob) {
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            showError(showErrorToast, e)
            SafeRunner.notifyErrorSafely(e, onError)
            return@launch
        }
        SafeRunner.invokeSafely(result, onSuccess, onError)
    }

    fun requestLiveData(
        lifecycleScope: CoroutineScope,
        vmJob: Job,
        liveData: ResultLiveData,
        showErrorToast: Boolean,
        viewModel: BaseViewModel,
        block: suspend CoroutineScope.() -> Any?
    ): Job = lifecycleScope.launch(vmJob) {
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            showError(showErrorToast, e)
            SafeRunner.postErrorSafely(e, liveData)
            return@launch
        }
        SafeRunner.setValueSafely(result, liveData)
    }

    /**
     * Two requests: in parallel both start at once and the second block gets null; otherwise the
     * second runs after the first and gets the first's result. A failure stops both and goes to
     * both LiveData.
     */
    fun requestDual(
        lifecycleScope: CoroutineScope,
        vmJob: Job,
        liveData1: ResultLiveData,
        liveData2: ResultLiveData,
        parallel: Boolean,
        viewModel: BaseViewModel,
        block1: suspend CoroutineScope.() -> Any?,
        block2: suspend CoroutineScope.(Any?) -> Any?
    ): Job = lifecycleScope.launch(vmJob) {
        try {
            if (parallel) {
                val results = coroutineScope {
                    val first = async { block1() }
                    val second = async { block2(null) }
                    first.await() to second.await()
                }
                SafeRunner.setValueSafely(results.first, liveData1)
                SafeRunner.setValueSafely(results.second, liveData2)
            } else {
                val first = block1()
                SafeRunner.setValueSafely(first, liveData1)
                SafeRunner.setValueSafely(block2(first), liveData2)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            showError(true, e)
            SafeRunner.postErrorSafely(e, liveData1)
            SafeRunner.postErrorSafely(e, liveData2)
        }
    }

    private fun showError(show: Boolean, e: Throwable) {
        if (show) {
            ErrorToast.showError(e.message)
        }
    }
}
