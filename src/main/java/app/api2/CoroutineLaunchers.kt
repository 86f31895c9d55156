/*
 * Launches a coroutine from any CoroutineScope on the IO dispatcher by default, named after the
 * scope, with a default handler that ignores uncaught exceptions unless the caller passes its own
 * dispatcher or handler.
 */
package app.api2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val defaultExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught exceptions are ignored.
    }
}

fun CoroutineScope.launchIn(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(
    context = dispatcher + CoroutineName(this::class.java.simpleName + "_" + this.hashCode()) + exceptionHandler,
    block = block
)
