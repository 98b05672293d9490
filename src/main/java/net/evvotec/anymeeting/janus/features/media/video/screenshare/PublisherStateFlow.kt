/*
 * Follows the current publisher's connectionState and switches to the new one whenever the
 * publisher changes. A null publisher reads as DISPOSED.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal fun Flow<PeerConnectionPublisher?>.publisherStateFlow(): Flow<RtcPeerState> {
    return flatMapLatest {
        it?.connectionState ?: flowOf(RtcPeerState.DISPOSED)
    }
}
