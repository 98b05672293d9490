/*
 * Finds the connection for the target attendee, publishes it as the active talker and returns it.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

/**
 * Determines the active talker from the connected peers based on the target id.
 */
internal class ObserveVideoDataLookup(private val manager: VideoInManager) {

    suspend operator fun invoke(
        targetId: String?,
        connections: List<VideoConnectionInfo>
    ): VideoConnectionInfo? {
        val targetIdLong = targetId?.toLongOrNull()
        val connectionStateMatch = connections.firstOrNull { it.attendeeId == targetIdLong }
        // With no connections or active talker disabled, null is emitted; otherwise nothing is
        // emitted when no connection matches, so the previous value stays.
        if (connections.isNotEmpty() && manager.activeTalkerVideoManager.isEnabled) {
            connectionStateMatch?.let {
                manager.activeTalkerId.emit(it)
            }
        } else {
            manager.activeTalkerId.emit(null)
        }
        return connectionStateMatch
    }
}
