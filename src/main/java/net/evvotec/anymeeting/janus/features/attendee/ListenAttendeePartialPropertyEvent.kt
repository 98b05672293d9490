/*
 * Builds a cold flow for AttendeePartialProperty subtypes. Each collection performs the serializer
 * lookup for the reified T, then forwards every item of the connection's node-event flow for
 * filter.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeePartialProperty
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * Emits the node events matching [filter], decoded as [T].
 */
internal inline fun <reified T : AttendeePartialProperty> ListenAttendeePartialPropertyEvent(
    connection: SocketConnection,
    filter: NodeEventFilter
) = flow<T> {
    val serializer = try {
        // Because T is reified, the lookup needs no class passed in, and the concrete type is
        // fixed at each inlined call site.
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
