package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException

/**
 * One socket of the meeting (node, gateway or stats): sends messages, hands on the events it
 * receives, decoded by its events handler, and pairs requests with their responses.
 */
interface ISocket {
    fun getConnectionState(): MutableStateFlow<ConnectionState>

    fun getErrors(): MutableSharedFlow<SocketException>

    fun connect(url: String)

    fun reconnect(url: String)

    fun disconnect()

    /** Sends without waiting; dropped when not connected. */
    fun send(message: SocketMessage)

    /** Received events that pass [filter], decoded with [serializer]. */
    fun listenEvent(serializer: KSerializer<*>, filter: (SocketEvent) -> Boolean): Flow<Any>

    fun listenStringEvent(filter: NodeMessageFilter): Flow<String>

    /** Sends and emits the matching response(s); fails after [timeoutMillis] without one. */
    fun sendRequest(message: SocketMessage, serializer: KSerializer<*>, timeoutMillis: Long): Flow<Any>

    fun sendRequestWithoutResponse(message: SocketMessage): Flow<*>
}
