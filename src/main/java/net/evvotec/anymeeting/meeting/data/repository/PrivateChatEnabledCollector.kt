/*
 * Forwards nullable Boolean values to a downstream collector, emitting false in place of each
 * null.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector

class PrivateChatEnabledCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        return collector.emit(value ?: false)
    }
}
