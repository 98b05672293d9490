package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

private class ContentStateMapCollector(
    private val collector: FlowCollector<ContentState>
) : FlowCollector<RtcPeerState?> {
    override suspend fun emit(value: RtcPeerState?) {
        val mapped = when (value) {
            null -> ContentState.STOPPED
            // FAILED maps to INITIATING rather than STOPPED, so a failed peer is reported as still
            // starting; unlisted states count as STOPPED.
            RtcPeerState.CONNECTING, RtcPeerState.FAILED -> ContentState.INITIATING
            RtcPeerState.CONNECTED, RtcPeerState.ACTIVE -> ContentState.RUNNING
            else -> ContentState.STOPPED
        }
        collector.emit(mapped)
    }
}
