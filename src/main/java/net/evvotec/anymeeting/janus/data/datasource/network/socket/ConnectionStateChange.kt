/*
 * Reacts to socket connection state changes: STARTED cancels any pending disconnect timer, sends a
 * login for the stored meeting and launches onNodeLoggedIn. Both reconnect-limit states arm a
 * single 20-second timer that disconnects janusSocket unless a later STARTED cancels it. All other
 * states do nothing.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestLogin

internal suspend fun SocketConnectionImpl.onConnectionStateChange(state: ConnectionState, scope: CoroutineScope) {

    suspend fun onNodeStateChange(scope: CoroutineScope) {

        reconnectJob?.cancel()

        val connectionInfo = nodeConnectionInfo.value
        if (connectionInfo != null) {
            meetingState.value = MeetingState.INITIALIZING

            val loginMessage = NodeRequestLogin(
                meetingCode = connectionInfo.meetingCode, data = connectionInfo.attendantLoginInfo
            )
            sendMessage(loginMessage)
        }

        // Launched even when no connection info is stored, so onNodeLoggedIn runs without a login
        // having been sent.
        scope.launch {
            onNodeLoggedIn()
        }
    }

    suspend fun startDisconnectTimer(scope: CoroutineScope) {
        // Set wait for reconnect timer
        reconnectJob?.cancel()
        // Cancelling first keeps at most one timer, so repeated limit states restart the 20000 ms
        // countdown.
        reconnectJob = scope.launch {
            delay(20000L)
            janusSocket.disconnect()
        }
    }

    when (state) {
        ConnectionState.CONNECTING -> Unit
        ConnectionState.CONNECTED -> Unit
        ConnectionState.STARTED -> onNodeStateChange(scope)
        ConnectionState.RECONNECT_LIMITED -> startDisconnectTimer(scope)
        ConnectionState.RECONNECT_LIMIT_REACHED -> startDisconnectTimer(scope)
        ConnectionState.DISCONNECTED -> Unit
        else -> Unit
    }
}
