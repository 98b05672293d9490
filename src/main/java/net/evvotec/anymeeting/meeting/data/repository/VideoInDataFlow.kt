/*
 * Exposes an upstream flow of connection lists as a flow of VideoData collections. Each collect
 * subscribes upstream and passes every list through a new VideoInDataCollector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoInDataFlow(
    private val flow: Flow<List<VideoConnectionInfo>>,
    private val repository: MeetingRepository,
) : Flow<Collection<VideoData>> {
    override suspend fun collect(collector: FlowCollector<Collection<VideoData>>) {
        flow.collect(VideoInDataCollector(collector, repository))
    }
}
