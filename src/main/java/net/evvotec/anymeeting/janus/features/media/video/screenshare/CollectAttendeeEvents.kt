/*
 * Turns socket node events into a flow of AttendeeEvent values by looking up that type's
 * serializer in the shared JSON parser's module, then passing it with the filter to the socket
 * listener.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.serialization.serializer

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent

private suspend fun FlowCollector<AttendeeEvent>.collectAttendeeEvents(
    socketConnection: SocketConnection,
    filter: NodeEventFilter
) {
    val serializer = try {
        JsonParser.json.serializersModule.serializer<AttendeeEvent>()
    } catch (e: Exception) {
        // If the lookup fails, the error is rethrown as SocketException and keeps the original
        // exception as its cause.
        throw SocketException("serializer not found", e)
    }
    emitAll(socketConnection.listenNodeEvent(serializer, filter))
}
