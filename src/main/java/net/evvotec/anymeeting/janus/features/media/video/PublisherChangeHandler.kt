/*
 * Swaps publishers by disconnecting the previous one before starting the current one in the given
 * scope; a null on either side is skipped.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal suspend fun handlePublisherChange(
  scope: CoroutineScope,
  previousPublisher: PeerConnectionPublisher?,
  currentPublisher: PeerConnectionPublisher?
) {
  previousPublisher?.disconnect()
  currentPublisher?.startIn(scope)
}
