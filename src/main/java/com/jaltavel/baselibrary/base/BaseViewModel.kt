package com.jaltavel.baselibrary.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * View model whose requests run under [job] (see app.safe.launchRequest); the job is cancelled
 * when the view model is cleared, so no result outlives its screen.
 */
open class BaseViewModel : ViewModel() {
    val job: Job = SupervisorJob()
    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())

    /** Rx requests of this view model; disposed when it is cleared. */
    fun getDisposables(): CompositeDisposable = disposables

    /** Main-thread handler; its pending tasks are removed when the view model is cleared. */
    fun getHandler(): Handler = handler

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        disposables.dispose()
        handler.removeCallbacksAndMessages(null)
    }
}
