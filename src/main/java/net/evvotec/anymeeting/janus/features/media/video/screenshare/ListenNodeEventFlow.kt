/*
 * Builds a cold flow of typed node events from a socket connection: on collection it looks up a
 * serializer for the reified type T in the shared JSON serializers module, then forwards every
 * event the connection yields for the given filter.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

private inline fun <reified T> listenNodeEventFlow(
    connection: SocketConnection,
    filter: NodeEventFilter
): Flow<T> = flow {
    // If the lookup fails, the collector receives a SocketException with the original error as its
    // cause, and nothing is emitted.
    val serializer = try {
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
