/*
 * Collects video-room events and, for each one, waits 500 ms and then sets the subscriber's
 * connection state to CONNECTED, ignoring the event's content.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoom
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

internal class SwitchVideoCollector(
    private val subscriber: PeerConnectionSubscriber
) : FlowCollector<JanusEventVideoRoom> {
    private suspend fun waitAndSetConnected() {
        delay(500)

        subscriber.connectionState.value = RtcPeerState.CONNECTED
    }

    override suspend fun emit(value: JanusEventVideoRoom) {
        waitAndSetConnected()
    }
}
