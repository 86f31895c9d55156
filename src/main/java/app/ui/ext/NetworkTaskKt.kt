/*
 * Small helpers that hand lambdas to RxTasks schedulers, pick between two values, guard work on
 * network availability, and schedule delayed work that the caller can dispose.
 */
package app.ui.ext

import app.schedule.RxTasks
import util.NetworkUtil
import app.util.showError

/**
 * 交由 RxTasks.runOnIo 执行，无需返回值
 */
fun runOnMainThread(func: () -> Unit) {
    RxTasks.runOnIo { func.invoke() }
}

/**
 * 交由 RxTasks.runOnComputation 执行，无需返回值
 */
fun runOnIoThread(func: () -> Unit) {
    RxTasks.runOnComputation { func.invoke() }
}

/**
 * 交由 RxTasks.runOnMain 执行，无需返回值
 */
fun runOnWorkerThread(func: () -> Unit) {
    RxTasks.runOnMain { func.invoke() }
}

/**
 * Both ifTrue and ifFalse are evaluated before the call, so neither should be an expression with
 * side effects.
 */
fun <T> ifElse(condition: Boolean, ifTrue: T, ifFalse: T): T =
    if (condition) ifTrue else ifFalse

/**
 * 网络可用时执行任务，否则提示网络异常
 */
inline fun runIfNetworkAvailable(crossinline available: () -> Unit) {
    // available() runs right here on the calling thread when the network is up, before Some is
    // built; otherwise nothing runs and the network error message is shown.
    when (val state = if (NetworkUtil.isNetworkAvailable()) Some(available()) else None) {
        is Some<*> -> state.unwrap()
        None -> showError("网络异常，请稍后重试！")
    }
}


/**
 * Goes through runOnWorkerThread, which ends in RxTasks.runOnMain.
 */
fun runTask(task: () -> Unit){
    runOnWorkerThread{
        task.invoke()
    }
}
/**
 * Returns the Disposable from RxTasks.delayTask so the caller can keep a handle to the scheduled
 * task.
 */
fun runDelayed(delayMillis: Long, task: () -> Unit): io.reactivex.disposables.Disposable {
    return RxTasks.delayTask(delayMillis) { task.invoke() }
}
