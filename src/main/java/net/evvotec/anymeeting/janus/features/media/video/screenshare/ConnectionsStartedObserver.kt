/*
 * Starts the new subscribers in the held coroutine scope, then disconnects the old ones.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ConnectionsStartedObserver(
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(
        newScreenSubscribers : Collection<PeerConnectionSubscriber>,
        oldScreenSubscribers : Collection<PeerConnectionSubscriber>
    ) {
        newScreenSubscribers.forEach {
            it.startIn(scope)
        }
        // This runs after all starts, so a subscriber that appears in both collections ends up
        // started and then disconnected.
        oldScreenSubscribers.forEach {
            it.disconnect()
        }

    }
}
