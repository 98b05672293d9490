/*
 * Maps each upstream video connection info to video data and emits exactly one value for each
 * upstream value.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class ActiveTalkerVideoDataFlow(
    private val upstream: Flow<VideoConnectionInfo?>,
    private val repository: MeetingRepository
) : Flow<VideoData?> {
    override suspend fun collect(collector: FlowCollector<VideoData?>) = upstream.collect { info ->
        val videoData = info?.let { SocketMapper.toVideoData(it, repository.attendants.value) }

        collector.emit(videoData)
    }
}
