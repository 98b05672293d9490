/*
 * Starts every given connection in the scope, then disconnects every previously started one.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal suspend fun startAndDisconnect(
    connections: Collection<PeerConnectionSubscriber>,
    startedConnections: Collection<PeerConnectionSubscriber>,
    scope: CoroutineScope
) {
    connections.forEach { it.startIn(scope) }
    // Runs only after all starts, so a subscriber in both collections is started and then
    // disconnected.
    startedConnections.forEach { it.disconnect() }
}
