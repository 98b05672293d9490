/*
 * Streams socket node events that pass the given filter into a collector, decoding each one as
 * ContentInfo.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.ContentInfo
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

internal class ContentInfoEventsListener(
    private val connection: SocketConnection,
    private val filter: NodeEventFilter
) {
    suspend operator fun invoke(
        collector: FlowCollector<ContentInfo>
    ) {
        // If the shared JSON module has no serializer for ContentInfo, the lookup error is
        // rethrown as a SocketException, with the original error kept as its cause.
        val serializer = try {
            JsonParser.json.serializersModule.serializer<ContentInfo>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        // Suspends while forwarding every decoded event. It returns only when the socket's event
        // flow ends or the calling coroutine is cancelled.
        collector.emitAll(
            connection.listenNodeEvent(
                serializer,
                filter
            )
        )
    }
}
