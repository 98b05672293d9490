/*
 * Turns RtcPeerState values into a Boolean stream that is true while the peer is not connected, by
 * way of NotConnectedCollector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

class NotConnectedFlow(private val source: Flow<RtcPeerState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NotConnectedCollector(collector))
    }
}
