/*
 * Translates connection-layer meeting states into domain conference states one to one, logging
 * each translation before forwarding the result to the wrapped collector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class ConferenceStateCollector(
    private val collector: FlowCollector<ConferenceState>,
    private val apiDataMapper: ApiDataMapper
) : FlowCollector<MeetingState> {

    override suspend fun emit(value: MeetingState) {
        // The when has no else branch, so a new MeetingState constant fails compilation here until
        // it is mapped. For example, RUNNING is emitted as CONNECTED.
        val result = when (value) {
            MeetingState.UNKNOWN -> ConferenceState.IDLE
            MeetingState.INITIALIZING -> ConferenceState.CONNECTING
            MeetingState.RUNNING -> ConferenceState.CONNECTED
            MeetingState.ENDING -> ConferenceState.ENDING
            MeetingState.ERROR -> ConferenceState.ERROR
            MeetingState.CLOSED -> ConferenceState.CLOSED
        }
        // This runs before the emit, so the line is logged even if downstream throws.
        apiDataMapper.logger.d("transformConferenceState fs $value -> $result")
        collector.emit(result)
    }

}
