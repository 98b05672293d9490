/*
 * Moves publishing between peer-connection publishers: the old one disconnects before the new one
 * starts in the given scope, and a null side is skipped.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope

import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal suspend fun switchPublisherConnection(
    oldPublisher: PeerConnectionPublisher?,
    newPublisher: PeerConnectionPublisher?,
    coroutineScope: CoroutineScope
) {
    oldPublisher?.disconnect()
    newPublisher?.startIn(coroutineScope)
}
