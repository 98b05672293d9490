package net.evvotec.anymeeting.janus.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Calls a handler with old and new values when the flow changes. */
private class OnChangeLambda<T>(
    private val handler: suspend (prev: T?, current: T) -> Unit,
    private val lastValue: Ref.ObjectRef<T?>
) {
    suspend operator fun invoke(value: T) {
        val prev = lastValue.element
        // lastValue changes only after handler returns. prev is null on the first call and stays
        // unchanged if handler throws.
        handler(prev, value)
        lastValue.element = value
    }
}

/** Calls [handler] with the value before (null at first) and the new one, for each value. */
fun <T> Flow<T>.onChange(handler: suspend (prev: T?, current: T) -> Unit): Flow<T> = flow {
    val lambda = OnChangeLambda(handler, Ref.ObjectRef<T?>())
    collect { lambda(it); emit(it) }
}
