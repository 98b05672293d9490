/*
 * Builds a cold flow of ContentShortInfo values decoded from filtered socket node events. It has
 * the same shape as the attendee-event flow and differs only in the target type. Serializer lookup
 * happens on collection, and a failed lookup is rethrown as a SocketException.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.ContentShortInfo
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

internal fun createNodeEvent(connection: SocketConnection, filter: NodeEventFilter) =
    flow {
        val serializer = try {
            // Resolves the serializer for ContentShortInfo through the shared Json instance's
            // module.
            JsonParser.json.serializersModule.serializer<ContentShortInfo>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        // Re-emits each decoded event until the socket flow ends.
        emitAll(
            connection.listenNodeEvent(
                serializer,
                filter
            )
        )
    }
