/*
 * Runs a lambda through RxJava schedulers. Each helper wraps the lambda in a one-item Observable
 * and delivers it after a delay, on the io or computation pool, or on the Android main thread.
 * Each returns the Disposable, so disposing before delivery skips the task. An exception thrown by
 * the task reaches the error callback and is logged with LogUtils. interval emits ticks on the
 * main thread until it is disposed or an error ends it.
 */
package app.schedule

import android.os.Looper
import android.util.Log
import com.youth.banner.util.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxTasks {

    /**
     * delay waits on Rx's default computation scheduler, then observeOn moves to the main thread.
     * For example, delayTask(500) runs the task on the main thread about 500 ms after the call.
     */
    fun delayTask(time: Long, task: () -> Unit): Disposable {

        return Observable.just(task)
            .delay(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> t.invoke()},
                { t -> LogUtils.e(t.message) })

    }


    fun runOnIo(task: () -> Unit): Disposable {
        return Observable.just(task)
            .observeOn(Schedulers.io())
            .subscribe({ t -> t.invoke() },
                { t -> LogUtils.e(t.message) })
    }

    fun runOnComputation(task: () -> Unit): Disposable {
        return Observable.just(task)
            .observeOn(Schedulers.computation())
            .subscribe({ t -> t.invoke() },
                { t -> LogUtils.e(t.message) })
    }

    fun runOnMain(task: () -> Unit): Disposable {
        return Observable.just(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> t.invoke() },
                { t -> LogUtils.e(t.message) })
    }

    fun isMainThread(): Boolean {
        return Thread.currentThread() == Looper.getMainLooper().thread
    }

    class SimpleErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(e: Throwable) {
            Log.i("SimpleErrorConsumer", "轮询报错")
        }

    }

    /**
     * Observable.interval emits 0, 1, 2 and so on: the first value after initialDelay, then one
     * every period.
     */
    fun interval(
        initialDelay: Long,
        period: Long,
        unit: TimeUnit,
        consumer: Consumer<Long>,
        errorConsumer: Consumer<Throwable> = SimpleErrorConsumer()
    ): Disposable {
        return Observable.interval(initialDelay, period, unit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, errorConsumer)
    }

}
