/*
 * Exposes the socket's node events that pass the given NodeEventFilter as a cold flow of
 * MeetingSecuritySettings. The serializer is resolved only when collection starts, so a lookup
 * failure is thrown into the collector as a SocketException.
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
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

internal fun SocketConnection.securitySettingsNodeEventFlow(
    nodeEventFilter: NodeEventFilter
): Flow<MeetingSecuritySettings> = flow {
    // The lookup exception is kept as the cause, so the underlying error stays available.
    val serializer = try {
        JsonParser.json.serializersModule.serializer<MeetingSecuritySettings>()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(listenNodeEvent(serializer, nodeEventFilter))
}
