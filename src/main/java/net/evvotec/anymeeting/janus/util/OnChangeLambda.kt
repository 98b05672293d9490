package net.evvotec.anymeeting.janus.util

import kotlin.jvm.internal.Ref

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
