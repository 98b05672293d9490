/*
 * Inverts a peer's connection status: each RtcPeerState goes downstream as true when isConnected()
 * returns false, otherwise false.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

class NotConnectedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<RtcPeerState> {

    override suspend fun emit(value: RtcPeerState) {
        val result = !value.isConnected()
        collector.emit(result)
    }
}
