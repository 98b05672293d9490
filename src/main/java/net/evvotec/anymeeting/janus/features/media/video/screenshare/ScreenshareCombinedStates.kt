/*
 * For each attendee id, in order, finds the first connection with that attendee and returns its
 * combined state flow. Ids without a connection are dropped, so the result may be shorter.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal suspend fun combinedStatesFor(attendeeIds: List<Long>, connections: List<PeerConnectionSubscriber>): List<Flow<VideoConnectionInfo>> = attendeeIds.mapNotNull { id -> connections.firstOrNull { it.connectionConfig.value.attendeeId == id } }.map { it.combinedState }
