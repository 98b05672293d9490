/*
 * Presents a MeetingState flow as a ConferenceState flow; each collect subscribes to source
 * through a new ConferenceStateCollector, which maps, logs and forwards every item in order.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class ConferenceStateFlow(
    private val source: Flow<MeetingState>,
    private val apiDataMapper: ApiDataMapper
) : Flow<ConferenceState> {

    override suspend fun collect(collector: FlowCollector<ConferenceState>) {
        source.collect(ConferenceStateCollector(collector, apiDataMapper))
    }

}
