/*
 * Reduces each upstream RecordingState to its isRecording flag; the cast is non-null, so a null or
 * differently typed value throws.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.settings.RecordingState

class MeetingRepositoryRecordingStatusCollector<T>(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as RecordingState)
                .isRecording
        )
    }
}
