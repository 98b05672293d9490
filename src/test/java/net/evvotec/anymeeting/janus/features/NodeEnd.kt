/*
 * A fake server end of one socket. Each sent message is recorded and passed to relay. Requests are
 * answered with the text from reply, decoded by the handler's decodeData; a null reply becomes a
 * SocketResponseException. Events pushed with push are kept in a replaying shared flow, then
 * filtered and decoded separately for each listener through the same handler. The handler chosen
 * at construction decides whether pushed text is read as node, gateway or FireFly events.
 */
package net.evvotec.anymeeting.janus.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerFireFly
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerNode
import net.evvotec.anymeeting.janus.data.datasource.network.socket.IEventsHandler
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnectionImpl
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.logger.LoggerFactory

/** The server end of one socket for manager tests: [reply] answers requests, pushed events go through the real handler. */
internal class NodeEnd(
    private val handler: IEventsHandler = EventsHandlerNode(LoggerFactory.createLogger("node")),
    private val relay: (SocketMessage) -> Unit = {},
    private val reply: (SocketMessage) -> String? = { null }
) : ISocket {
    val sent = mutableListOf<SocketMessage>()
    // With replay 16, a listener that subscribes after a push still gets the last 16 events.
    private val events = MutableSharedFlow<SocketEvent>(replay = 16)
    // A new state flow fixed at STARTED is returned on every call; it never changes.
    override fun getConnectionState() = MutableStateFlow(ConnectionState.STARTED)
    override fun getErrors() = MutableSharedFlow<SocketException>()
    override fun connect(url: String) = Unit
    override fun reconnect(url: String) = Unit
    override fun disconnect() = Unit
    // The message is recorded under the lock, and relay runs after the lock is released.
    override fun send(message: SocketMessage) { synchronized(sent) { sent += message }; relay(message) }
    override fun listenEvent(serializer: KSerializer<*>, filter: (SocketEvent) -> Boolean): Flow<Any> =
        events.filter(filter).mapNotNull { handler.decodeEvent(it, serializer) }
    override fun listenStringEvent(filter: NodeMessageFilter): Flow<String> =
        events.filter(filter).mapNotNull { handler.decodeEvent(it, String.serializer()) as? String }
    override fun sendRequest(message: SocketMessage, serializer: KSerializer<*>, timeoutMillis: Long): Flow<Any> = flow {
        send(message)
        // decodeData is used instead of decodeEvent, so reply supplies only the response's data
        // and no event envelope.
        emit(handler.decodeData(reply(message) ?: throw SocketResponseException(message), serializer)!!)
    }
    override fun sendRequestWithoutResponse(message: SocketMessage): Flow<*> = flow { send(message); emit(Unit) }
    // tryEmit does not suspend. If the replay buffer is full while a slow listener lags, it
    // returns false, and check throws IllegalStateException.
    fun push(json: String) = check(events.tryEmit(handler.createEvent(json)))

    companion object {
        /** A connection whose node end is [node]; the gateway and flow sockets stay silent. */
        fun connectionTo(node: NodeEnd) = SocketConnectionImpl(
            node, NodeEnd(EventsHandlerJanus(LoggerFactory.createLogger("gw"))), NodeEnd(EventsHandlerFireFly()), false
        )
    }
}
