/*
 * Extensions that rewrite a MutableStateFlow holding a ValuesList through update. Under
 * contention, update reruns the lambda until its compare-and-set succeeds.
 */
@file:JvmName("ValuesListKt")

package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ValuesList<AttendeeJoinRequest>>.removeFromList(value: AttendeeJoinRequest) {
    this.update { list ->
        LinkedHashSet(list.values).apply {
            remove(value)
        }.let { ValuesList(it) }
    }
}

fun MutableStateFlow<ValuesList<AttendeeJoinRequest>>.replaceInList(
    value: AttendeeJoinRequest,
    update: (AttendeeJoinRequest) -> AttendeeJoinRequest?
) {
    // Matching uses equality with value. With no match or a null result, the flow keeps its
    // current list.
    this.update { it.replaceMatching({ it == value }, update) }
}

fun <T> MutableStateFlow<ValuesList<T>>.updateInList(
    predicate: (T) -> Boolean,
    block: T.() -> Unit
) {
    this.update { list ->
        list.values.firstOrNull(predicate)?.let { value ->
            LinkedHashSet(list.values).apply {
                // block changes the found element in place. The copy only produces a new
                // ValuesList, and since ValuesList has identity equals, the StateFlow emits it.
                // block may run more than once if update retries.
                value.block()
            }.let { ValuesList(it) }
        } ?: list
    }
}
