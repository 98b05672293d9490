/*
 * Adapts a downstream ContentState collector so it accepts nullable RtcPeerState values,
 * translating each incoming peer state into a content state and forwarding exactly one value per
 * input.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

internal class ContentStateMapCollector(
    private val collector: FlowCollector<ContentState>
) : FlowCollector<RtcPeerState?> {
    override suspend fun emit(value: RtcPeerState?) {
        val mapped = when (value) {
            // A null peer state is reported as STOPPED.
            null -> ContentState.STOPPED
            // Connecting or switching feeds counts as starting; unlisted states count as STOPPED.
            RtcPeerState.CONNECTING, RtcPeerState.SWITCHING -> ContentState.INITIATING
            // Both a first connection and a restored one count as RUNNING.
            RtcPeerState.CONNECTED, RtcPeerState.RECONNECTED -> ContentState.RUNNING
            else -> ContentState.STOPPED
        }
        // emit suspends, so upstream waits until downstream handles the mapped value.
        collector.emit(mapped)
    }
}
