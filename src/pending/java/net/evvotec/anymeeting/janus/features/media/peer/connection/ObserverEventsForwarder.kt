/*
 * When invoked with a peer, pipes that peer observer's events into the connection's events through
 * the emitTo helper.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.util.emitTo

internal class ObserverEventsForwarder(
    private val connection: PeerConnectionBase
){
    operator fun invoke(peer: IRtcPeer) = peer.observer.events.emitTo(connection.events)
}
