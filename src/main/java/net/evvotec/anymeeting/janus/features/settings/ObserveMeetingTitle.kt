/*
 * Streams meeting-title node events from the socket connection as a cold flow of MeetingTitle.
 * Each collection resolves the serializer first and then relays everything listenNodeEvent
 * produces for the given filter.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.MeetingTitle

internal fun observeMeetingTitle(
    connection: SocketConnection,
    filter: NodeEventFilter,
): Flow<MeetingTitle> = flow {
    // Any lookup failure is wrapped in SocketException with the original cause attached, and it is
    // thrown to the collector before any listening begins.
    val serializer: KSerializer<MeetingTitle> = try {
        JsonParser.json.serializersModule.serializer()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}
