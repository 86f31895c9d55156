/*
 * Runs a one-argument suspend block at once on the calling thread, without dispatching.
 * startCoroutineUndispatched applies completion's thread context around the call and forwards a
 * direct result or exception to completion. startUndispatchedOrReturn uses the coroutine itself as
 * continuation and, if the block ends without suspending, completes it and returns its value or
 * throws its exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun (suspend (Any?) -> Any?).startCoroutineUndispatched(value: Any?, completion: Continuation<Any?>) {
    // Lets debug probes see the coroutine; the returned continuation is used for both the call and
    // the result.
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        val context = completion.context
        // Thread context elements apply only during the call and are restored in finally even if
        // it throws.
        val oldState = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            result = (this as Function2<Any?, Continuation<Any?>, Any?>).invoke(value, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (exception: Throwable) {
        actualCompletion.resumeWith(Result.failure(exception))
        return
    }
    // COROUTINE_SUSPENDED means the block will resume completion itself later.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resumeWith(Result.success(result))
}

fun AbstractCoroutine<Any?>.startUndispatchedOrReturn(value: Any?, block: suspend (Any?) -> Any?): Any? {
    // initParentJob(): kotlinx-coroutines 1.6 links the parent job when the coroutine is constructed.
    var illegalState: Any?
    try {
        @Suppress("UNCHECKED_CAST")
        illegalState = (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(value, this)
    } catch (illegalStateException: Throwable) {
        // A throw becomes an exceptional final state, handled like a normal result below.
        illegalState = CompletedExceptionally(illegalStateException, false)
    }
    return if (illegalState === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        // While children still run the coroutine is not final, so the caller gets
        // COROUTINE_SUSPENDED and the result arrives through the continuation.
        if (makeCompletingOnce(illegalState) !== COMPLETING_WAITING_CHILDREN) {
            val itemResult = state
            if (itemResult is CompletedExceptionally) {
                // A failed coroutine rethrows its cause with stack trace recovery; otherwise the
                // value is unboxed from the internal state.
                throw recoverStackTrace(itemResult.cause)
            }
            itemResult.unboxState()
        } else COROUTINE_SUSPENDED
    }
}
