/*
 * Builds a cold flow of AttendeeEvent values parsed from socket node events that pass the given
 * filter. The work starts only when the flow is collected. At that point the serializer is looked
 * up, and any lookup failure reaches the collector as a SocketException.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent

internal fun createNodeEventAttendee(connection: SocketConnection, filter: NodeEventFilter) =
    flow {
        val serializer = try {
            JsonParser.json.serializersModule.serializer<AttendeeEvent>()
        } catch (e: Exception) {
            // Wraps any lookup failure and keeps the original exception as its cause.
            throw SocketException("serializer not found", e)
        }
        // Forwards every item of the socket flow and completes when that flow completes.
        emitAll(connection.listenNodeEvent(serializer, filter))
    }
