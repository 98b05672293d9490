/*
 * Wraps a Socket.IO client behind ISocket. connect registers handlers that turn socket lifecycle
 * callbacks into ConnectionState values, push "error" payloads into the errors flow, and decode
 * "client-event" JSON objects into SocketEvent values on a shared events flow. Outgoing messages
 * are encoded by the events handler into an event name plus an argument array. sendRequest
 * attaches an AckChannel so the server's acknowledgement is decoded and sent into the returned
 * flow. connect must have reached STARTED before send or sendRequest do anything.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network.socket

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerNode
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
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest
import net.evvotec.anymeeting.janus.util.awaitCloseWithTimeoutDefault
import net.evvotec.logger.AppLogger
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NodeSocket(
    dispatcher: CoroutineDispatcher,
    client: OkHttpClient,
    private val logger: AppLogger,
    eventsHandler: EventsHandlerNode,
) : ISocket {

    /**
     * Held as the IEventsHandler interface; all encoding, decoding and request matching below goes
     * through it.
     */
    private val eventsHandler: IEventsHandler = eventsHandler

    /**
     * Null before connect and after reconnect or disconnect clear it; isConnected needs it
     * non-null.
     */
    private var socket: Socket? = null

    private val connectionState = MutableStateFlow(ConnectionState.IDLE)
    private val errors = MutableSharedFlow<SocketException>()

    /**
     * No replay, so events that arrive before a listener starts collecting are not delivered to
     * that listener.
     */
    private val events = MutableSharedFlow<SocketEvent>()

    /**
     * Socket callbacks cannot suspend, so emits into the shared flows are launched in this scope.
     */
    private val scope = CoroutineScope(dispatcher)
    /**
     * The given OkHttpClient serves as the web socket factory for every socket built with these
     * options.
     */
    private val options = IO.Options().apply {
        webSocketFactory = client
    }

    override fun getConnectionState() = connectionState

    override fun getErrors() = errors

    override fun send(message: SocketMessage) {
        // The message is dropped silently when there is no connection or it is not a
        // NodeSocketRequest<*>.
        if (!isConnected() || message !is NodeSocketRequest<*>) {
            return
        }
        socket?.emitMessage(message, null)
    }

    override fun listenEvent(
        serializer: KSerializer<*>,
        filter: (SocketEvent) -> Boolean,
    ): Flow<Any> {
        // Events are filtered first and then decoded; mapNotNull drops any event that decodes to
        // null.
        return events
            .filter { filter(it) }
            .mapNotNull { eventsHandler.decodeEvent(it, serializer) }
    }

    override fun listenStringEvent(
        filter: NodeMessageFilter,
    ): Flow<String> {
        return events
            .filter { filter(it) }
            .mapNotNull { eventsHandler.decodeEvent(it, String.serializer()) as? String }
    }

    /**
     * The callbackFlow is cold, so the request is emitted again on each collection.
     */
    override fun sendRequest(
        message: SocketMessage,
        serializer: KSerializer<*>,
        timeoutMillis: Long,
    ) = callbackFlow<Any> {
        if (!eventsHandler.matchesRequest(message)) {
            val exception = SocketResponseException(message, arrayOf("invalid message"), null)
            close(exception)
            return@callbackFlow
        }

        if (!isConnected()) {
            close(SocketConnectionException())
            return@callbackFlow
        }

        // closeOnAck is true only when timeoutMillis is positive; with 0 the flow is not closed by
        // the acknowledgement.
        val ack = AckChannel(this, message, serializer, timeoutMillis > 0)
        socket?.emitMessage(message, ack)
        // Keeps the flow open for the acknowledgement; the block closes it with a
        // SocketTimeoutException that carries the message and timeout.
        awaitCloseWithTimeoutDefault(timeoutMillis) {
            close(SocketTimeoutException(message, timeoutMillis))
        }
    }

    /**
     * Unlike send, this does not check the connection: with a null socket nothing is sent, yet
     * Unit is still emitted.
     */
    override fun sendRequestWithoutResponse(
        message: SocketMessage,
    ): Flow<Unit> = flow {
        socket?.emitMessage(message, null)
        emit(Unit)
    }

    override fun reconnect(url: String) {
        if (connectionState.value.isClosed()) {
            return
        }

        // Socket is cleared first so that connect builds a fresh client. off runs before
        // disconnect so the old "disconnect" handler cannot overwrite RECONNECTING.
        socket?.let {
            socket = null
            it.off()
            connectionState.value = ConnectionState.RECONNECTING
            it.disconnect()
        }

        connect(url)
    }

    override fun connect(url: String) {
        // The comparison uses enum order, so any state declared between STARTING and STARTED also
        // skips the call.
        if (connectionState.value in ConnectionState.STARTING..ConnectionState.STARTED) {
            return
        }
        logger.d("connect to $url")
        connectionState.value = ConnectionState.STARTING

        // A kept socket has its handlers removed before new ones are added, so no handler is
        // registered twice.
        val socket = socket?.also { it.off() } ?: IO.socket(url, options)
        socket.on("connect") {
            connectionState.value = ConnectionState.STARTED
        }
        socket.on("disconnect") {
            connectionState.value = ConnectionState.DISCONNECTED
        }
        socket.on("error") {
            scope.launch {
                when (val error = it.firstOrNull()) {
                    is Throwable -> errors.emit(SocketException("error disconnect", error))
                    else -> errors.emit(SocketException("error disconnect $error"))
                }
            }
        }
        socket.on("client-event") { data ->
            scope.launch {
                // Only a JSONObject in the first argument is handled; other payloads are ignored.
                val json: JSONObject = data.getOrNull(0) as? JSONObject ?: return@launch
                try {
                    val event = eventsHandler.createEvent(json.toString())
                    logger.d("Received - event: $event")
                    events.emit(event)
                } catch (e: Throwable) {
                    // Decode failures are logged and not rethrown, so one bad event does not end
                    // later delivery.
                    logger.w("failed to decode $json", e)
                }
            }
        }
        socket.connect()

        this.socket = socket
    }

    override fun disconnect() {
        if (connectionState.value.isClosed()) {
            return
        }

        // The state passes through DISCONNECTED and ends at IDLE. A StateFlow collector may see
        // only IDLE.
        socket?.let {
            socket = null
            connectionState.value = ConnectionState.DISCONNECTED
            it.off()
            it.disconnect()
        }
        connectionState.value = ConnectionState.IDLE
    }

    private fun isConnected(): Boolean {
        return socket != null && connectionState.value == ConnectionState.STARTED
    }

    /**
     * A message's logDescription replaces the encoded name and arguments in the log.
     */
    private fun Socket.emitMessage(message: SocketMessage, ack: Ack?) {
        val encodedMessage: String = eventsHandler.encodeMessage(message)
        val args: Array<Any> = eventsHandler.buildArguments(message)
        message.logDescription?.let {
            logger.d("Sent - event: $it")
        } ?: logger.d("Sent - event: $encodedMessage - data: ${args.joinToString()}")

        // With an ack, the arguments go as one array beside it; without one, they are spread as
        // varargs.
        if (ack != null) {
            emit(encodedMessage, args, ack)
        } else {
            emit(encodedMessage, *args)
        }
    }

    /**
     * Bridges the socket acknowledgement into the producer channel of a sendRequest flow.
     */
    inner class AckChannel<T>(
        sendChannel: ProducerScope<T>,
        private val message: SocketMessage,
        private val serializer: KSerializer<*>,
        private val closeOnAck: Boolean,
    ) : Ack {

        private val channel: SendChannel<T> = sendChannel

        @Throws(JSONException::class)
        fun parseResponse(serializer: KSerializer<*>, vararg args: Any?): Any? {
            // One JSONObject, JSONArray or String argument is used as its string. Two or more
            // arguments are wrapped in one JSONArray. No argument, or one of another type such as
            // a number, gives null, which call reports as "empty result".
            val data = when {
                args.isEmpty() -> null
                args.size > 1 -> JSONArray(args).toString()
                args[0] is JSONObject -> (args[0] as JSONObject).toString()
                args[0] is JSONArray -> (args[0] as JSONArray).toString()
                args[0] is String -> args[0].toString()
                else -> null
            }
            return data?.let {
                logger.d("Received - response data: $it")
                eventsHandler.decodeData(it, serializer)
            }
        }

        override fun call(vararg args: Any) {
            try {
                val data = parseResponse(serializer, *args)
                if (data == null) {
                    channel.close(SocketResponseException(message, arrayOf("empty result", *args), null))
                } else {
                    // The unchecked cast relies on the serializer producing a T, and the trySend
                    // result is ignored.
                    channel.trySend(data as T)
                    if (closeOnAck) {
                        channel.close()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from decoding, closes the flow with the raw
                // arguments and the exception.
                channel.close(SocketResponseException(message, arrayOf(*args, e), null))
            }
        }

        override fun toString() = "AckChannel(${message::class.java.simpleName})"
    }

}
