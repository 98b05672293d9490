/*
 * Picks the first connection snapshot whose attendee id equals the given id, or null when none
 * matches.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal suspend fun findPrimaryScreenShare(primaryId: Long?, snapshots: List<VideoConnectionInfo>): VideoConnectionInfo? {
    return snapshots.firstOrNull { it.attendeeId == primaryId }
}
