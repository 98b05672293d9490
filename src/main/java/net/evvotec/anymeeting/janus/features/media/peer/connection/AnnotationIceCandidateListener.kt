/*
 * Builds a cold flow of annotation ICE candidates from the socket's node events that match the
 * filter. Each collection first looks up the serializer, then forwards every event that
 * listenNodeEvent yields.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationIceCandidate

internal fun SocketConnection.listenAnnotationIceCandidates(
    filter: NodeEventFilter
): Flow<AnnotationIceCandidate> = flow {
    // A failed lookup is wrapped in SocketException, so collectors see it as a socket error rather
    // than a serialization error.
    val nodeSerializer = try {
        JsonParser.serializersModule.serializer<AnnotationIceCandidate>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }

    @Suppress("UNCHECKED_CAST")
    emitAll(
        listenNodeEvent(nodeSerializer, filter) as Flow<AnnotationIceCandidate>
    )
}
