/*
 * Exposes the socket's node events that pass the given NodeEventFilter as a cold flow of
 * MaxVideoLimitExceed values. The serializer is looked up only when collection starts, so a lookup
 * failure reaches the collector and not the caller of this function.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.settings.MaxVideoLimitExceed

internal fun SocketConnection.maxVideoLimitExceedNodeEventFlow(
    nodeEventFilter: NodeEventFilter
): Flow<MaxVideoLimitExceed> = flow {
    // A lookup failure is rewrapped, so collectors see a SocketException for this step.
    val serializer = try {
        JsonParser.json.serializersModule.serializer<MaxVideoLimitExceed>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(listenNodeEvent(serializer, nodeEventFilter))
}
