/*
 * Feeds a collector with invited-attendee tracking-id events from the socket, after resolving
 * their serializer from the shared JSON module.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeeTrackingId
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FlowCollector<InvitedAttendeeTrackingId>.emitInvitedAttendeeTrackingIds(
    connection: SocketConnection,
    filter: NodeEventFilter
) {
    // A failed lookup is rethrown as SocketException, so callers handle it like other socket
    // errors, and nothing is listened for.
    val serializer = try {
        JsonParser.json.serializersModule.serializer<InvitedAttendeeTrackingId>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    // emitAll suspends the caller until the filtered node event flow completes or fails.
    emitAll(connection.listenNodeEvent(serializer, filter))
}
