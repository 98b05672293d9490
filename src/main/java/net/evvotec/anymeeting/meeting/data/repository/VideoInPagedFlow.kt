/*
 * Exposes a Flow of video connection lists as a Flow of VideoData collections; each collect call
 * wraps the downstream collector in a VideoInPagedCollector bound to the same repository.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoInPagedFlow(
    private val flow: Flow<List<VideoConnectionInfo>>,
    private val repository: MeetingRepository,
) : Flow<Collection<VideoData>> {
    override suspend fun collect(collector: FlowCollector<Collection<VideoData>>) {
        return flow.collect(VideoInPagedCollector(collector, repository))
    }
}
