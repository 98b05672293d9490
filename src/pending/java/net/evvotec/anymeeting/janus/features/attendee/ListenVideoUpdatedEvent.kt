/*
 * Builds a cold flow for VideoUpdated subtypes. On collection it resolves T's serializer, wrapping
 * any lookup error in SocketException, then re-emits each item listenNodeEvent yields for filter.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.VideoUpdated
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * Emits the node events matching [filter], decoded as [T].
 */
internal inline fun <reified T : VideoUpdated> ListenVideoUpdatedEvent(
    connection: SocketConnection,
    filter: NodeEventFilter
) = flow<T> {
    val serializer = try {
        // The serializer is looked up in JsonParser.json's module, so contextual serializers
        // registered there are used.
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    // Errors and cancellation from the connection's flow pass through emitAll unchanged.
    emitAll(connection.listenNodeEvent(serializer, filter))
}
