/*
 * Maps each nullable String to a Boolean: null becomes true, any non-null value false.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector

class VideoOutMutedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        return collector.emit(value == null)
    }
}
