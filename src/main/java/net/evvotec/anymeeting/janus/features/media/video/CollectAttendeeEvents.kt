/*
 * Looks up the AttendeeEvent serializer from the shared JSON parser's module, then streams node
 * events from the socket into the given collector, returning only when that event flow completes
 * or fails.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent

internal suspend fun SocketConnection.collectAttendeeEvents(
    filter: NodeEventFilter,
    collector: FlowCollector<AttendeeEvent>
) {
    // Any lookup failure is rethrown as a SocketException that carries the original exception as
    // its cause.
    val attendeeEventSerializer = try {
        JsonParser.json.serializersModule.serializer<AttendeeEvent>()
    } catch (notFound: Exception) {
        throw SocketException("serializer not found", notFound)
    }
    // The filter is handed to listenNodeEvent unchanged.
    listenNodeEvent(attendeeEventSerializer, filter)
        .collect(collector)
}
