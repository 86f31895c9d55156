/*
 * Delivers a result or an error to a callback or a ResultLiveData, and catches any Throwable
 * raised on the way. LiveData failures are logged through LogUtil; callback failures are dropped
 * silently.
 */
package app.safe

import live.ResultLiveData
import app.util.LogUtil

/**
 * 安全封装：回调与 LiveData 中抛出的异常均被捕获，不向外抛出
 */
object SafeRunner {
    /**
     * A null onSuccess does nothing. If onSuccess throws, that throwable goes to onError, and a
     * throw from onError is discarded.
     */
    fun invokeSafely(result: Any?, onSuccess: ((Any?) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        try {
            onSuccess?.invoke(result)
        } catch (e: Throwable) {
            try {
                onError?.invoke(e)
            } catch (ignored: Throwable) {}
        }
    }

    /**
     * If assigning value throws, the error is logged and sent through postError; a second failure
     * is only logged.
     */
    fun setValueSafely(result: Any?, liveData: ResultLiveData) {
        try {
            liveData.value = result
        } catch (e: Throwable) {
            LogUtil.log("ZyDomestic_失败处理：activity ${e.message}")
            try {
                liveData.postError(e)
            } catch (e2: Throwable) {
                LogUtil.log("ZyDomestic_失败处理：activity ${e2.message}")
            }
        }
    }

    fun notifyErrorSafely(result: Throwable, onError: ((Throwable) -> Unit)?) {
        try {
            onError?.invoke(result)
        } catch (ignored: Throwable) {}
    }

    fun postErrorSafely(result: Throwable, liveData: ResultLiveData) {
        try {
            liveData.postError(result)
        } catch (e2: Throwable) {
            LogUtil.log("ZyDomestic_失败处理：activity ${e2.message}")
        }
    }
}
