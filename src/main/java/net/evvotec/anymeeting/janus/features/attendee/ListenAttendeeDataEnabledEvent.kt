/*
 * Builds a cold flow for AttendeeDataEnabled subtypes. On collection it resolves T's serializer
 * from the shared JSON module and passes it, with filter, to the connection, then re-emits
 * whatever that flow produces until it ends or fails.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeDataEnabled
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * Emits the node events matching [filter], decoded as [T].
 */
internal inline fun <reified T : AttendeeDataEnabled> ListenAttendeeDataEnabledEvent(
    connection: SocketConnection,
    filter: NodeEventFilter
) = flow<T> {
    val serializer = try {
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        // Any exception from the lookup is rethrown as a SocketException, with the original
        // exception kept as its cause.
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
