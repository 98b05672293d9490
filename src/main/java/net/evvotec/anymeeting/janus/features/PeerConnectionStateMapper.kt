/*
 * Function object that maps a peer connection to its current connectionState value.
 */
package net.evvotec.anymeeting.janus.features

import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionBase

internal class PeerConnectionStateMapper : (PeerConnectionBase) -> Any? {
    override fun invoke(base: PeerConnectionBase) = base.connectionState
}
