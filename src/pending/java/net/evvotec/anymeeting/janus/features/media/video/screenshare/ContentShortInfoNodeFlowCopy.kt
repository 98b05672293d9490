package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.ContentShortInfo
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * The serializer is resolved lazily on every collect, and a missing serializer is rethrown to the
 * collector as a SocketException.
 */
private fun createNodeEvent(connection: SocketConnection, filter: NodeEventFilter) =
    flow {
        val serializer = try {
            JsonParser.json.serializersModule.serializer<ContentShortInfo>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        // Relays matching node events for as long as the listening flow runs.
        emitAll(
            connection.listenNodeEvent(
                serializer,
                filter
            )
        )
    }
