/*
 * Maps each upstream Boolean to a muted flag; the device microphone state is read only when the
 * value is false, because || short-circuits.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper

class MeetingRepositoryMicMutedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val mapper: HardwareDataMapper
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Muted in the meeting, or muted on the device microphone
        collector.emit(
            value as Boolean || mapper.audioManager.isMicrophoneMute
        )
    }
}
