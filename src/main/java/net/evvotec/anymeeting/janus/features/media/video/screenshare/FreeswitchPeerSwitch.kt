/*
 * Disconnects the publisher peer, then starts the freeswitch peer in the given scope; a null peer
 * is skipped.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSip

internal suspend fun switchFreeswitchPeer(
    publisher: PeerConnectionSip?,
    freeswitch: PeerConnectionSip?,
    scope: CoroutineScope
) {
    publisher?.disconnect()
    freeswitch?.startIn(scope)
}
