/*
 * Turns a Flow of Janus pager VideoMode values into a Flow of domain VideoMode by wrapping each
 * downstream collector in a VideoModeCollector with the given mapper.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

class VideoModeFlow(
    private val flow: Flow<net.evvotec.anymeeting.janus.data.model.pager.VideoMode>,
    private val mapper: SocketMapper,
) : Flow<VideoMode> {
    override suspend fun collect(collector: FlowCollector<VideoMode>) {
        return flow.collect(VideoModeCollector(collector, mapper))
    }
}
