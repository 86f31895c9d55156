/*
 * Starts a one-argument suspend block as a new coroutine dispatched through completion's
 * interceptor, cancellably; if creating or dispatching throws, completion gets the failure instead
 * of the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun (suspend (Any?) -> Any?).startCoroutineCancellable(value: Any?, completion: Continuation<Any?>) {
    try {
        createCoroutineUnintercepted(value, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
