/*
 * Follows the connection state of the latest publisher and drops the old publisher's states when a
 * new one arrives; it reports DISPOSED while there is no publisher.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal fun Flow<PeerConnectionPublisher?>.connectionStates(): Flow<RtcPeerState> =
  flatMapLatest { publisher ->
    publisher?.connectionState ?: flowOf(RtcPeerState.DISPOSED)
  }
