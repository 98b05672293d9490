/*
 * Exposes an upstream flow of connection lists as a flow of nullable VideoData. Each call to
 * collect subscribes upstream once and passes every list through a new ScreenShareDataCollector
 * bound to this connectionId.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class ScreenShareDataFlow(
    private val flow: Flow<List<VideoConnectionInfo>>,
    private val repository: MeetingRepository,
    private val connectionId: Long
) : Flow<VideoData?> {
    override suspend fun collect(collector: FlowCollector<VideoData?>) {
        flow.collect(ScreenShareDataCollector(collector, repository, connectionId))
    }
}
