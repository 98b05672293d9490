/*
 * Presents a nullable VideoConnectionInfo flow as a Boolean flow of whether a connection exists,
 * wrapping each downstream collector in a new VideoConnectionPresenceCollector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class VideoConnectionPresenceFlow(private val source: Flow<VideoConnectionInfo?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(VideoConnectionPresenceCollector(collector))
    }

}
