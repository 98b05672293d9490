/*
 * Returns a cold flow. On each collection it resolves a serializer for the reified Attendant
 * subtype T, then relays every item the connection's node-event flow yields for filter.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * Emits the node events matching [filter], decoded as [T].
 */
internal inline fun <reified T : Attendant> ListenAttendantEvent2(
    connection: SocketConnection,
    filter: NodeEventFilter
) = flow<T> {
    val serializer = try {
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        // A failed lookup reaches the collector as a SocketException that keeps the original error
        // as its cause, before listenNodeEvent is ever called.
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
