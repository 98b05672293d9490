/*
 * Exposes the socket's node events that pass the given NodeEventFilter as a cold flow of raw
 * JsonPrimitive values, which is the shape VideoLimitMapFlow consumes. The values are left
 * uninterpreted here. The serializer is looked up only when collection starts, and a failed lookup
 * is thrown to the collector as a SocketException.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

internal fun SocketConnection.videoLimitJsonNodeEventFlow(
    nodeEventFilter: NodeEventFilter
): Flow<JsonPrimitive> = flow {
    val serializer = try {
        JsonParser.json.serializersModule.serializer<JsonPrimitive>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(listenNodeEvent(serializer, nodeEventFilter))
}
