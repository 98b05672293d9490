/*
 * Exposes meeting-lock node events from the socket as a cold flow, and reads the locked flag from
 * a single event. Each collection of observeLock looks up a MeetingLocked serializer and then
 * forwards every event that listenNodeEvent yields for the caller's filter.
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
import net.evvotec.anymeeting.janus.data.model.meeting.MeetingLocked

internal fun observeLock(
    connection: SocketConnection,
    filter: NodeEventFilter,
): Flow<MeetingLocked> = flow {
    // The lookup runs inside the flow builder, so a missing serializer reaches the collector as a
    // SocketException when collection starts, not when observeLock is called.
    val serializer: KSerializer<MeetingLocked> = try {
        JsonParser.json.serializersModule.serializer()
    } catch (e: Exception) {
        throw SocketException("serializer not found", e)
    }
    emitAll(connection.listenNodeEvent(serializer, filter))
}

internal fun meetingLockedValue(event: MeetingLocked): Boolean = event.meetingLocked
