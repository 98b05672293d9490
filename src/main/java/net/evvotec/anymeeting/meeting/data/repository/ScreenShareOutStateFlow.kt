/*
 * Exposes a flow of nullable outgoing connection infos as a flow of their peer states. Each
 * collect subscribes upstream through a new ScreenShareOutStateCollector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class ScreenShareOutStateFlow(
    private val flow: Flow<VideoConnectionInfo?>
) : Flow<RtcPeerState?> {
    override suspend fun collect(collector: FlowCollector<RtcPeerState?>) {
        flow.collect(ScreenShareOutStateCollector(collector))
    }
}
