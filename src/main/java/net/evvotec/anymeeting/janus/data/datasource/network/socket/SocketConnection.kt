/*
 * Bundles three sockets (node, Janus and FireFlow) behind one connection, with connect and
 * disconnect left to subclasses. Outgoing messages go through prepareMessage, which accepts or
 * rejects them and stamps Janus transaction ids. Accepted messages are routed by type to their
 * socket and recorded in messageHistory. Forgivable sends that fail with a connection error are
 * queued per socket until resendUndelivered replays them. Janus requests other than session
 * creation are rejected until sessionId holds the session id carried in their header.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.errors.SocketConnectionException
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowMessage
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionCreate
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.logErrors
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal abstract class SocketConnection(
    val nodeSocket: ISocket,
    val janusSocket: ISocket,
    val fireFlowSocket: ISocket
) {

    val logger: AppLogger = LoggerFactory.createLogger("SocketConnection", "Meeting connection")

    val nodeState = nodeSocket.getConnectionState()
    val nodeEvents = nodeSocket.getErrors()

    val janusState = janusSocket.getConnectionState()
    val janusEvents = janusSocket.getErrors()

    val fireFlowState = fireFlowSocket.getConnectionState()

    /**
     * Node state wins unless it is STARTED, in which case Janus state decides. For example, node
     * STARTED with Janus IDLE gives STARTING, with Janus DISCONNECTED gives ERROR, and with any
     * other Janus state gives that state. Node ERROR gives ERROR whatever Janus reports.
     */
    val combinedState = combine(nodeSocket.getConnectionState(), janusSocket.getConnectionState()) { ns, js ->
        var res = ns
        if (res == ConnectionState.STARTED) {
            res = when (js) {
                ConnectionState.IDLE -> ConnectionState.STARTING
                ConnectionState.DISCONNECTED -> ConnectionState.ERROR
                else -> js
            }
        }
        res
    }
    val meetingState = MutableStateFlow(MeetingState.UNKNOWN)
    val connected = MutableStateFlow(false)

    val nodeEventsFlow = MutableSharedFlow<MeetingError>()

    val janusEventsFlow = MutableSharedFlow<RequestError>()

    protected val fireFlowEventsFlow = MutableSharedFlow<EventsHandlerFireFly.FireFlowEvent>()
    val sessionId = MutableStateFlow<Long?>(null)
    val nodeConnectionInfo = MutableStateFlow<NodeConnectionInfo?>(null)
    val janusConnectionInfo = MutableStateFlow<NodeEventInitialPayload?>(null)

    val pendingError = createSharedFlowWithValue<Pair<Throwable, Boolean>?>(null)

    abstract suspend fun connect(connectionInfo: NodeConnectionInfo)

    abstract fun disconnect()

    /**
     * Any error from the socket's event flow is swallowed by the empty catch, so listeners just
     * see the flow end instead of failing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> listenJanusEvent(
        serializer: KSerializer<T>,
        filter: JanusEventFilter
    ) = janusSocket.listenEvent(serializer, filter).catch { } as Flow<T>

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> listenJanusEvent(filter: JanusEventFilter) = flow<T> {
        // The lookup runs inside the flow builder, so a missing serializer is thrown as
        // SocketException only when the flow is collected. The catch in the non-reified overload
        // sits on the socket flow only, so it does not swallow this error.
        val serializer = try {
            JsonParser.json.serializersModule.serializer<T>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        emitAll(listenJanusEvent(serializer, filter) as Flow<T>)
    }

    /**
     * Mirrors the Janus overload on the node socket, with the same silent end on errors.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> listenNodeEvent(
        serializer: KSerializer<T>,
        filter: NodeEventFilter
    ) = nodeSocket.listenEvent(serializer, filter).catch { } as Flow<T>

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> listenNodeEvent(filter: NodeEventFilter) = flow<T> {
        val serializer = try {
            JsonParser.json.serializersModule.serializer<T>()
        } catch (e: Exception) {
            throw SocketException("serializer not found", e)
        }
        emitAll(listenNodeEvent(serializer, filter) as Flow<T>)
    }

    /**
     * Yields raw string payloads of node events matching the name, with no deserialization.
     */
    fun listenNodeMessages(eventName: String) =
        nodeSocket.listenStringEvent(NodeMessageFilter(eventName))

    suspend fun resendUndelivered(socket: ISocket) {
        // A socket that is not one of the three map keys has no queue, so nothing is resent.
        val messages = undeliveredMessages[socket] ?: return
        var failed = false
        // Messages are taken one by one under the lock, so new ones may be queued meanwhile
        flow {
            do {
                // Popping under the same lock that guards the map keeps this in step with
                // concurrent sends that append to the queue.
                val message = synchronized(undeliveredMessages) { messages.removeFirstOrNull() }
                if (message != null) {
                    emit(message)
                }
            } while (message != null && !failed)
        }
            .onEach { message ->
                socket.sendRequestWithoutResponse(message)
                    .catch {
                        synchronized(undeliveredMessages) { undeliveredMessages[socket]?.add(0, message) }
                        failed = true
                    }
                    .collect()
            }
            .logErrors(logger).collect()
    }

    /** Leaves the meeting: what the implementation holds of it is dropped (its sockets close). */
    fun close() = clearMessageHistory()

    /**
     * Open, so subclasses can drop their own state as well. Subclasses that override it should
     * still reset the replay cache here.
     */
    protected open fun clearMessageHistory() {
        messageHistory.resetReplayCache()
    }

    /**
     * A random prefix per instance, combined with the counter, keeps transaction ids from two
     * connections apart, for example "<prefix>1", "<prefix>2".
     */
    private val transactionPrefix = UUID.randomUUID().toString()

    private val transactionCounter = AtomicInteger(1)

    val messageHistory = createSharedFlow<SocketMessage>()

    private val undeliveredMessages = mapOf(
        nodeSocket to ArrayList<SocketMessage>(),
        janusSocket to ArrayList<SocketMessage>(),
        fireFlowSocket to ArrayList<SocketMessage>()
    )

    fun getAttendantLoginInfo(): AttendantLoginInfo? {
        return nodeConnectionInfo.value?.attendantLoginInfo
    }

    /**
     * An id already set by the caller is kept. getAndIncrement hands concurrent callers distinct
     * numbers.
     */
    private fun assignTransactionId(request: JanusSocketRequest<*>) {
        val header = request.header
        if (header.transaction == null) {
            val nextId = transactionCounter.getAndIncrement()
            header.transaction = "$transactionPrefix$nextId"
        }
    }

    /**
     * prepareMessage already rejects other types, so callers that check it first never reach the
     * throw.
     */
    private fun selectSocket(message: SocketMessage): ISocket =
        when (message) {
            is NodeSocketRequest<*> -> nodeSocket
            is JanusSocketRequest<*> -> janusSocket
            is FireFlowMessage -> fireFlowSocket
            else -> throw IllegalArgumentException("unknown message")
        }

    /**
     * Fire-and-forget: a null or rejected message is dropped without any error, and a message is
     * recorded only after it is handed to the socket.
     */
    fun sendMessage(message: SocketMessage?) {
        if (message == null || !prepareMessage(message)) {
            return
        }
        val socket = selectSocket(message)
        socket.send(message)
        messageHistory.tryEmit(message)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> sendRequest(message: SocketMessage, responseType: KSerializer<T>, timeout: Long): Flow<T> =
        if (prepareMessage(message)) {
            val socket = selectSocket(message)
            (socket.sendRequest(message, responseType, timeout) as Flow<T>)
                .onCompletion { messageHistory.emit(message) }
        } else {
            errorFlow(SocketResponseException(message, arrayOf("cannot be sent")))
        }

    fun sendRequestWithoutResponse(message: SocketMessage?, forgivable: Boolean = false) =
        if (message == null || !prepareMessage(message)) {
            errorFlow(SocketResponseException(message, arrayOf("cannot be sent")))
        } else {
            val socket = selectSocket(message)
            socket.sendRequestWithoutResponse(message)
                .catch {
                    // Only a SocketConnectionException on a forgivable send is absorbed. The
                    // message is appended to its socket's queue and the flow completes normally,
                    // while every other error still reaches the collector.
                    if (!forgivable || it !is SocketConnectionException) {
                        throw it
                    }
                    synchronized(undeliveredMessages) {
                        undeliveredMessages[socket]?.add(message)
                    }
                }
                .onCompletion { messageHistory.emit(message) }
        }

    // Janus requests other than session creation may only be sent within the current session
    private fun prepareMessage(message: SocketMessage): Boolean =
        when (message) {
            is NodeSocketRequest<*> -> true
            is JanusSocketRequest<*> -> {
                // In Kotlin, null equals null, so with no session yet, a request whose header also
                // has no session id is accepted. For example, with sessionId 5, a header of 5 is
                // sent and a header of 4 is rejected.
                val requiresSessionId = message !is JanusSessionCreate
                when {
                    !requiresSessionId || sessionId.value == message.header.sessionId -> {
                        assignTransactionId(message)
                        true
                    }

                    else -> false
                }
            }

            is FireFlowMessage -> {
                true
            }

            else -> {
                // Returning false here makes every send method reject the message before
                // selectSocket could throw.
                false
            }
        }
}
