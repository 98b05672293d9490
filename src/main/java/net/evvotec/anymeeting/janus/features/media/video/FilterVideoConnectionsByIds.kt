/*
 * Keeps only connections whose attendeeId is in peerIds, in their original order; an empty set
 * yields an empty list.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal suspend fun filterVideoConnectionsByIds(
    peerIds: Set<Long>,
    videoConnections: List<VideoConnectionInfo>
): List<VideoConnectionInfo> =
    videoConnections.filter { it.attendeeId in peerIds }
