/*
 * Turns each list of attendee ids into VideoConnectionInfo objects, reusing the first matching
 * connection or building a new DISPOSED entry, so the output keeps the input's shape and order.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal class ObserveVideoDataIdMapper {

    suspend operator fun invoke(
        connections: List<VideoConnectionInfo>,
        idLists: List<List<Long>>
    ) = idLists.map {
        it.map { id ->
            connections.find { conn -> conn.attendeeId == id }
                ?: VideoConnectionInfo(id, id, false, null, RtcPeerState.DISPOSED, false)
        }
    }
}
