/*
 * Streams recording-state node events from the socket as a cold flow of RecordingState. On each
 * collection it resolves the serializer, then passes on every event that listenNodeEvent yields
 * under the caller's filter.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.settings.RecordingState

internal fun observeRecording(
    connection: SocketConnection,
    filter: NodeEventFilter,
): Flow<RecordingState> = flow {
    // A failed lookup becomes a SocketException that carries the cause, so the collector never
    // starts listening to the socket.
    val serializer: KSerializer<RecordingState> = try {
        JsonParser.json.serializersModule.serializer()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
