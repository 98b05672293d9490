/*
 * Builds a cold flow for AudioUpdated subtypes. Serializer resolution and subscription both wait
 * until collection, and each new collector repeats both.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeEventFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.AudioUpdated
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * Emits the node events matching [filter], decoded as [T].
 */
internal inline fun <reified T : AudioUpdated> ListenAudioUpdatedEvent(
    connection: SocketConnection,
    filter: NodeEventFilter
) = flow<T> {
    val serializer = try {
        JsonParser.json.serializersModule.serializer<T>()
    } catch (e: Exception) {
        // Lookup errors reach the collector as a SocketException, with the original error kept as
        // its cause.
        throw SocketException("serializer not found", e)
    }
    // emitAll suspends until the connection's flow completes, so this flow ends when that one
    // does.
    emitAll(connection.listenNodeEvent(serializer, filter))
}
