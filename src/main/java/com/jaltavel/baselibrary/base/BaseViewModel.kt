package com.jaltavel.baselibrary.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * View model whose requests run under [job] (see app.safe.launchRequest); the job is cancelled
 * when the view model is cleared, so no result outlives its screen.
 */
open class BaseViewModel : ViewModel() {
    val job: Job = SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
