/*
 * Wraps an OkHttp WebSocket to a FireFlow server and tracks its connection state. Outgoing
 * messages are serialized with Gson and queued while the socket is not open. connect opens the
 * socket, and the listener's callbacks move the state. Reaching STARTED flushes the queue in
 * order. reconnect and disconnect detach the current listener, so late callbacks from an abandoned
 * socket no longer change state. sendMessage and updateState are synchronized, so a send cannot
 * interleave with the queue flush.
 */
package net.evvotec.sip.data.datasource.rest.apis.fireflow

import com.google.gson.Gson
import java.util.concurrent.ConcurrentLinkedQueue
import net.evvotec.sip.data.model.quality.fireflow.IFireFlowMessage
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class FireFlowConnection(
    private val gson: Gson,
    private val client: OkHttpClient
) : IFireFlowConnection {

    private var webSocket: WebSocket? = null
    private var serverUrl: String? = null
    private var socketListener: SocketListener? = null
    private val logger by lazyLogger(AppSoftwareLevel.App, AppFeature.User.Analytics.FireFlow)
    /**
     * Driven only through updateState, from connect, reconnect, disconnect and the listener
     * callbacks.
     */
    private var state = ConnectionState.DISCONNECTED
    /**
     * Holds serialized messages in send order. disconnect does not clear it, so queued messages go
     * out after the next successful open.
     */
    private val pendingMessages: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()
    private var enabled = true

    inner class SocketListener : WebSocketListener() {

        /**
         * Set to false by reconnect and disconnect, after which this listener's callbacks only
         * log.
         */
        var connectionActive = true

        override fun onOpen(webSocket: WebSocket, response: Response) {
            logger.trace("onOpen: $response")
            if (connectionActive) {
                updateState(ConnectionState.STARTED)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            logger.setAppTag("[FireFlowConnection.onMessage] $text")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            logger.setAppTag("[FireFlowConnection.onMessage] $bytes}")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            logger.trace("onClosing: $code $reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            logger.trace("onClosed: $code $reason")
            if (connectionActive) {
                // Clearing the socket here lets a later connect open a new one instead of reusing
                // a closed socket.
                this@FireFlowConnection.webSocket = null
                updateState(ConnectionState.DISCONNECTED)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            logger.warningWithMessage(t, "onFailure: $response")
            if (connectionActive) {
                updateState(ConnectionState.ERROR)
            }
        }
    }

    override fun connect(url: String) {
        // The range follows the declaration order of ConnectionState, so a call while the state
        // falls between STARTING and STARTED is ignored.
        if (state !in ConnectionState.STARTING..ConnectionState.STARTED) {
            // Non-wss URLs return silently, leaving the state, serverUrl and the current socket
            // unchanged.
            if (!url.startsWith("wss://")) {
                return
            }
            logger.trace("Connecting to: $url ...")
            serverUrl = url
            enabled = true
            updateState(ConnectionState.STARTING)
            socketListener = SocketListener()
            // An existing socket is reused. Reconnect, a normal close and ERROR clear it so that a
            // new one is opened.
            webSocket = webSocket ?: run {
                val request = Request.Builder()
                    .url(url)
                    .addHeader("Sec-WebSocket-Protocol", "janus-protocol")
                    .build()
                client.newWebSocket(request, socketListener!!)
            }
        }
    }

    override fun reconnect() {
        logger.trace("Reconnect to: $serverUrl")
        // The old socket is cancelled and detached. If no url was ever set, nothing
        // reconnects.
        socketListener?.connectionActive = false
        webSocket?.cancel()
        webSocket = null
        updateState(ConnectionState.RECONNECTING)
        serverUrl?.let(::connect)
    }

    override fun hasServerUrl(): Boolean =
        serverUrl != null

    @Synchronized
    override fun sendMessage(message: IFireFlowMessage) {
        val json = gson.toJson(message)
        if (enabled) {
            when (state) {
                ConnectionState.STARTED -> {
                    // The message is queued when there is no socket (null) or when OkHttp refuses
                    // to enqueue it (false).
                    if (sendText(json) != true) {
                        pendingMessages.add(json)
                    }
                }

                else -> {
                    pendingMessages.add(json)
                }
            }
        }
    }

    override fun disconnect() {
        logger.trace("Trying to disconnect from $webSocket with state $state")
        socketListener?.connectionActive = false
        if (webSocket != null) {
            // Code 1000 is the WebSocket normal-closure status. The state changes to DISCONNECTED
            // only when a socket existed.
            webSocket!!.close(1000, null)
            updateState(ConnectionState.DISCONNECTED)
        }
        webSocket = null
    }

    @Synchronized
    private fun updateState(newState: ConnectionState) {
        logger.trace("Connection for $serverUrl was changed to: $newState")
        state = newState
        // On an error the socket is cancelled and dropped, so the next connect builds a new one.
        if (newState == ConnectionState.ERROR) {
            webSocket?.cancel()
            webSocket = null
        }
        if (newState == ConnectionState.STARTED) {
            var queueElement: String? = pendingMessages.peek()
            // Messages are sent oldest first. The loop stops at the first failed send and leaves
            // that message and the rest queued for the next STARTED.
            while (queueElement != null && sendText(queueElement) == true) {
                pendingMessages.remove()
                queueElement = pendingMessages.peek()
            }
        }
    }

    private fun sendText(text: String): Boolean? {
        // Yields null when no socket exists, which callers treat as not sent.
        val result = webSocket?.send(text)
        logger.trace("Sent: $text")
        return result
    }

    override fun isConnected(): Boolean {
        return state == ConnectionState.STARTED
    }

    override fun isConnecting(): Boolean {
        // RECONNECTING counts as connecting, so sendMediaStats does not trigger a second reconnect
        // during one.
        return state in listOf(ConnectionState.STARTING, ConnectionState.RECONNECTING)
    }

    companion object {
    }
}
