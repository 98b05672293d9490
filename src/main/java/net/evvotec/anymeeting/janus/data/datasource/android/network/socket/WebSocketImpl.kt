/*
 * Wraps an OkHttp WebSocket behind ISocket and exposes connection state, errors and incoming
 * events as coroutine flows. connect, reconnect and disconnect drive the ConnectionState flow, and
 * the OkHttp listener callbacks on this same object update it too. A callback whose socket is not
 * the current one is ignored. Incoming frames become SocketEvents through the events handler and
 * go out on a shared flow, which listenEvent, listenStringEvent and sendRequest filter and decode.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network.socket

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

import net.evvotec.anymeeting.janus.data.datasource.network.socket.IEventsHandler
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketConnectionException
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.errors.SocketTimeoutException
import net.evvotec.anymeeting.janus.util.awaitCloseWithTimeoutDefault
import net.evvotec.logger.AppLogger

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class WebSocketImpl(
    dispatcher: CoroutineDispatcher,
    private val client: OkHttpClient,
    private val logger: AppLogger,
    private val eventsHandler: IEventsHandler,
) : ISocket, WebSocketListener() {

    /**
     * The current socket, or null when none is open. Callbacks compare against it, so nulling it
     * first makes later callbacks from the old socket have no effect.
     */
    private var webSocket: WebSocket? = null
    private val connectionState = MutableStateFlow(ConnectionState.IDLE)
    private val errorFlow: MutableSharedFlow<SocketException> = MutableSharedFlow()
    /**
     * It has no replay and no buffer, so events emitted while nobody collects are lost. emit
     * suspends until collectors take the event, which is why emitting is launched in scope.
     */
    private val eventFlow = MutableSharedFlow<SocketEvent>()
    private val scope = CoroutineScope(dispatcher)

    override fun connect(url: String) {
        // This range depends on the declaration order of ConnectionState, and any state ordered
        // from STARTING to STARTED returns early. An existing socket is reused, and only a null
        // one leads to a new one that reports back to this listener.
        if (connectionState.value in ConnectionState.STARTING..ConnectionState.STARTED) {
            return
        }
        logger.d("connect to $url")
        connectionState.value = ConnectionState.STARTING
        webSocket = webSocket ?: client.newWebSocket(
            Request.Builder()
                .url(url)
                .addHeader("Sec-WebSocket-Protocol", "janus-protocol")
                .build(),
            this
        )
    }

    override fun send(message: SocketMessage) {
        // A message is dropped without notice unless the socket is open and the events handler
        // accepts it as a request. Send failures are only logged.
        if (isConnected && eventsHandler.matchesRequest(message)) {
            try {
                sendMessage(message)
            } catch (e: Exception) {
                logger.w("Failed to send $message", e)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun listenEvent(
        serializer: KSerializer<*>,
        filter: (SocketEvent) -> Boolean
    ): Flow<Any> =
        eventFlow.filter { filter(it) }.mapNotNull { eventsHandler.decodeEvent(it, serializer) }

    override fun listenStringEvent(filter: NodeMessageFilter): Flow<String> =
        eventFlow.filter { filter(it) }.map { it.raw.orEmpty() }

    override fun disconnect() {
        logger.d("Trying to disconnect from $webSocket with state ${connectionState.value}")
        if (connectionState.value.isTransitionBlocked()) {
            return
        }
        // The reference is cleared before closing, so this socket's onClosed does not touch the
        // state. The state passes through DISCONNECTED and ends at IDLE.
        webSocket?.let {
            webSocket = null
            connectionState.value = ConnectionState.DISCONNECTED
            it.close(1000, null)
        }
        connectionState.value = ConnectionState.IDLE
    }

    override fun getConnectionState(): MutableStateFlow<ConnectionState> =
        connectionState

    override fun sendRequestWithoutResponse(message: SocketMessage): Flow<Boolean> = flow {
        emit(sendMessage(message))
    }

    override fun getErrors(): MutableSharedFlow<SocketException> {
        return errorFlow
    }

    override fun reconnect(url: String) {
        logger.d("try rconnect to $url with state ${connectionState.value}")
        if (connectionState.value.isTransitionBlocked()) {
            return
        }
        // The old socket is closed and forgotten, so the following connect call creates a new one
        // and not the same instance.
        webSocket?.let {
            webSocket = null
            it.close(1000, "reconnected")
            connectionState.value = ConnectionState.RECONNECTING
        }
        connect(url)
    }

    override fun sendRequest(
        message: SocketMessage,
        serializer: KSerializer<*>,
        timeOut: Long
    ): Flow<Any> = callbackFlow<Any> {
        // The flow fails at once with SocketConnectionException unless onOpen has already marked
        // the current socket STARTED.
        if (isConnected.not()) {
            close(SocketConnectionException())
            return@callbackFlow
        }

        // Responses matching this request are collected and forwarded downstream. With a positive
        // timeOut, the first match closes the flow. Otherwise it stays open for further matches,
        // and a decode error closes it with SocketResponseException.
        listenEvent(serializer, filter = { eventsHandler.matchesResponse(message, it) })
            .onEach {
                send(it)
                if (timeOut > 0) {
                    close()
                }
            }
            .catch { close(SocketResponseException(message, error = it)) }
            .launchIn(this)

        // The request is written only after the response collector has been launched.
        sendMessage(message)

        awaitCloseWithTimeoutDefault(timeOut) {
            close(SocketTimeoutException(message, timeOut))
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket == this.webSocket) {
            this.webSocket = null
            connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // do nothing
    }

    /**
     * onFailure cannot suspend, so the error is emitted from a launched coroutine, and the state
     * becomes ERROR only for the current socket.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        webSocket.cancel()
        if (webSocket == this.webSocket) {
            this.webSocket = null
            scope.launch { errorFlow.emit(SocketException("error disconnect", t)) }
            connectionState.value = ConnectionState.ERROR
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (webSocket == this.webSocket) {
            handleMessage(data = text)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        if (webSocket == this.webSocket) {
            // Binary frames are read as UTF-8 and then handled the same way as text frames.
            handleMessage(data = bytes.utf8())
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        if (webSocket == this.webSocket) {
            connectionState.value = ConnectionState.STARTED
        }
    }

    private fun sendMessage(message: SocketMessage): Boolean {
        val data: String = eventsHandler.encodeMessage(message)
        logger.d("Sent - data: ${message.logData ?: data}")
        // This returns false when no socket is open or when OkHttp refuses to enqueue the data.
        return webSocket?.send(data) == true
    }

    private fun handleMessage(data: String) {
        @Suppress("TooGenericExceptionCaught")
        try {
            logger.d("Received - data: $data")
            // If the handler throws while parsing, the frame is logged and dropped, and no event
            // is emitted.
            val socketEvent = eventsHandler.createEvent(data)
            scope.launch { eventFlow.emit(socketEvent) }
        } catch (e: Throwable) {
            logger.w("failed to decode $data", e)
        }
    }

    /**
     * Both conditions must hold: a socket exists and onOpen has set the state to STARTED.
     */
    private val isConnected
        get() = webSocket != null && connectionState.value == ConnectionState.STARTED

    companion object
}
