/*
 * Converts each Janus pager VideoMode into the domain VideoMode at the same ordinal and forwards
 * it downstream.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper

class VideoModeCollector(
    private val collector: FlowCollector<net.evvotec.anymeeting.meeting.domain.model.video.VideoMode>,
    private val mapper: SocketMapper,
) : FlowCollector<VideoMode> {
    /**
     * The lookup is by position: a Janus ordinal past the end of the domain enum throws
     * ArrayIndexOutOfBoundsException.
     */
    override suspend fun emit(value: VideoMode) {
        // Janus and domain video modes share the same ordering
        return collector.emit(net.evvotec.anymeeting.meeting.domain.model.video.VideoMode.values()[value.ordinal])
    }
}
