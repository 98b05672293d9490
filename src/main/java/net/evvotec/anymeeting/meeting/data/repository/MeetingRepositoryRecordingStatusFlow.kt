/*
 * Exposes a StateFlow as recording flags; each collection first gets the current state's flag and,
 * as with any StateFlow, never completes by itself.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MeetingRepositoryRecordingStatusFlow(
    private val stateSource: StateFlow<Any?>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        stateSource.collect(
            MeetingRepositoryRecordingStatusCollector(collector = collector)
        )
    }
}
