/*
 * Turns peer connections into streams of analytics records and pulls readable text out of errors.
 * mapPeerInfo picks a record type from the connection's class. It then maps each connection state
 * to a record tagged with that type and the connection's hash code. throwableMessage unwraps a
 * SocketException one level before reading a message.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.analytics.PeerInfo
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionBase
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSip
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal object AnalyticsMapper {

    /**
     * Each peer connection is mapped to an analytics type; screenshare is told apart from video by
     * a content type in the connection's configuration.
     */
    fun mapPeerInfo(peer: PeerConnectionBase): Flow<PeerInfo> {
        val type = when (peer) {
            is PeerConnectionSip -> PeerInfo.Type.AUDIO
            is PeerConnectionPublisher -> if (peer.configuration.contentType != null) {
                PeerInfo.Type.SCREENSHARE_OUT
            } else {
                PeerInfo.Type.VIDEO_OUT
            }
            is PeerConnectionSubscriber -> if (peer.connectionConfig.value.contentType != null) {
                PeerInfo.Type.SCREENSHARE_IN
            } else {
                PeerInfo.Type.VIDEO_IN
            }
            else -> null
        }
        return if (type != null) {
            peer.connectionState
                .map { PeerInfo(type, it, peer.hashCode()) }
                .distinctUntilChanged { info0, info1 -> info0.state == info1.state }
        } else {
            // Any other connection class yields a flow that completes without emitting.
            emptyFlow()
        }
    }

    fun throwableMessage(throwable: Throwable): String? {
        var t: Throwable? = throwable
        // Only the outermost SocketException is unwrapped; nested ones stay as they are.
        if (t is SocketException) {
            t = t.cause
        }
        // Falls back to toString when the message is null, so null comes back only for a
        // SocketException without a cause.
        return t?.message ?: t?.toString()
    }
}
