/*
 * Reduces each outgoing screen-share connection info to its RtcPeerState. A null connection info
 * emits null, so one item goes out per item in.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class ScreenShareOutStateCollector(
    private val collector: FlowCollector<RtcPeerState?>
) : FlowCollector<VideoConnectionInfo?> {
    override suspend fun emit(value: VideoConnectionInfo?) {
        collector.emit(value?.state)
    }
}
