/*
 * Keeps a node socket, a Janus media socket and a fireFlow socket alive for one meeting, and turns
 * their states and their node and Janus messages into meeting state, errors and reconnects.
 * connect wires every listener inside one coroutine scope, then stores the node info and opens the
 * node socket, and it does not return while the listeners it launched are still running. A node or
 * fireFlow error schedules a delayed disconnect() that reconnects the node socket. A Janus error
 * or timeout schedules a delayed Janus reconnect, which either claims the old session or creates a
 * new one once the socket is up. The session id is shared state: setting it starts the keep-alive
 * loop and clearing it stops that loop.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.JanusErrorCodes
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventDataId
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusClaim
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionCreate
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionDestroy
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.settings.LockHostInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.reconnectDelay
import net.evvotec.anymeeting.janus.util.resetOnCompletion

/**
 * sessionReclaimEnabled decides whether a Janus restart first claims the existing session id, and
 * whether a node reconnect destroys the session beforehand.
 */
internal class SocketConnectionImpl constructor(
    nodeSocket: ISocket,
    janusSocket: ISocket,
    fireFlowSocket: ISocket,
    private val sessionReclaimEnabled: Boolean
): SocketConnection(nodeSocket, janusSocket, fireFlowSocket) {

    /**
     * Counts scheduled node reconnects since the node socket last reached STARTED, and picks the
     * next delay in reconnectDelayed.
     */
    private var nodeReconnectAttempts: Int = 0
    /**
     * A non-retry reconnect, a successful claim or finished STARTED handling set this back to 0,
     * and each real Janus socket reconnect adds one.
     */
    private var janusReconnectAttempts: Int = 0
    /**
     * Holds at most one pending node reconnect, because every new schedule cancels the previous
     * job first.
     */
    internal var reconnectJob: Job? = null

    override suspend fun connect(info: NodeConnectionInfo) = coroutineScope {
        nodeSocket.getConnectionState()
            .logValue("Node state", "Node socket")
            .collectIn(this) { state ->
                onConnectionStateChange(state, this)
                when (state) {
                    // Reaching STARTED restarts the node backoff from the first delay.
                    ConnectionState.STARTED -> nodeReconnectAttempts = 0
                    ConnectionState.ERROR -> {
                        // Cancelling first keeps repeated ERROR states from stacking several
                        // delayed reconnects.
                        reconnectJob?.cancel()
                        reconnectJob = launch { reconnectDelayed() }
                    }
                    else -> Unit
                }
            }

        janusSocket.getConnectionState()
            .logValue("Janus state", "Janus socket")
            .collectIn(this) { state -> onJanusStateChange(state, this) }

        fireFlowSocket.getConnectionState()
            .logValue("FireFlow state", "FireFlow socket")
            .collectIn(this) { state ->
                if (state == ConnectionState.ERROR) {
                    // An error here takes the same path as a node error: disconnect() later drops
                    // this socket and reconnects the node socket.
                    reconnectJob?.cancel()
                    reconnectJob = launch { reconnectDelayed() }
                }
            }

        meetingState.resetOnCompletion()
            .logValue("Meeting state", null)
            .collectIn(this) { state ->
                onMeetingStateChange(state)
                if (state == MeetingState.ERROR) {
                    // Once the meeting is in error, a pending delayed node reconnect is dropped.
                    reconnectJob?.cancel()
                }
            }

        connected.resetOnCompletion()
            .logValue("Await join request", null)
            .flatMapLatest { awaiting -> if (awaiting) flow<Unit> { joinAwaitTimeout() } else emptyFlow() }
            .launchIn(this)

        janusEventsFlow
            .logValue("Request error", null)
            .launchIn(this)

        janusConnectionInfo.resetOnCompletion()
            .launchIn(this)

        nodeConnectionInfo.resetOnCompletion()
            .launchIn(this)

        sessionId.resetOnCompletion()
            .flatMapLatest { id -> if (id != null) keepAliveLoop() else emptyFlow() }
            .launchIn(this)

        listenNodeEvent<MeetingStateEvent>(NodeMessageFilter("meeting-state"))
            .collectIn(this) { event -> meetingState.value = event.state }

        listenNodeMessages("user-already-exists")
            .collectIn(this) { emitMeetingError(MeetingError.Type.USER_ALREADY_EXISTS) }

        listenNodeEvent<JoinError>(NodeMessageFilter("meeting-full"))
            .collectIn(this) { emitMeetingError(MeetingError.Type.MEETING_FULL) }

        listenNodeMessages("session-completed")
            .collectIn(this) { emitMeetingError(MeetingError.Type.SESSION_COMPLETED) }

        // A locked meeting that takes join requests keeps the joiner waiting for the host's answer
        // (until the join await times out); one that takes none refuses the join.
        listenNodeEvent<LockHostInfo>(NodeMessageFilter("meeting-locked-v2"))
            .collectIn(this) { lock ->
                if (lock.allowJoinRequests) connected.value = true else emitMeetingError(MeetingError.Type.MEETING_LOCKED)
            }

        listenNodeMessages("join-request-declined")
            .collectIn(this) { emitMeetingError(MeetingError.Type.JOIN_REQUEST_DECLINED) }

        listenNodeMessages("attendee-kicked-v2")
            .collectIn(this) { emitMeetingError(MeetingError.Type.ATTENDEE_KICKED) }

        // These notices pass the current meeting state instead of the default ERROR, so they
        // inform without ending the meeting.
        listenNodeMessages("only-one-web-attendee")
            .collectIn(this) {
                emitMeetingError(MeetingError.Type.ONLY_ONE_WEB_ATTENDEE, state = meetingState.value)
            }

        listenNodeMessages("reset-only-one-web-attendee")
            .collectIn(this) {
                emitMeetingError(MeetingError.Type.RESET_ONLY_ONE_WEB_ATTENDEE, state = meetingState.value)
            }

        listenNodeMessages("host-inactive")
            .collectIn(this) { emitMeetingError(MeetingError.Type.HOST_INACTIVE, state = meetingState.value) }

        listenNodeMessages("host-active")
            .collectIn(this) { emitMeetingError(MeetingError.Type.HOST_ACTIVE, state = meetingState.value) }

        // A timeout clears the id only when no claim happens: with reclaim enabled and an id still
        // set, the old session is claimed.
        listenJanusEvent<JanusEvent>(JanusMessageFilter("timeout"))
            .collectIn(this) { reconnectJanus(resetSession = true) }

        // Session errors (any SessionIssue code) forbid reclaiming, so the id is cleared and the
        // socket reconnected for a fresh session.
        listenJanusEvent<JanusEvent>(JanusErrorsFilter(sessionIssueCodes))
            .collectIn(this) { reconnectJanus(resetSession = true, allowReclaim = false) }

        // The info is stored before connecting, because disconnect(), and with it the node
        // reconnect path, does nothing while it is null.
        nodeConnectionInfo.value = info
        nodeSocket.connect(info.url)
    }

    /**
     * After this nodeConnectionInfo is null, so a delayed reconnect that fires later finds no url
     * in disconnect() and leaves every socket closed.
     */
    override fun clearMessageHistory() {
        nodeConnectionInfo.value = null
        destroyCurrentSession()
        janusSocket.disconnect()
        nodeSocket.disconnect()
        fireFlowSocket.disconnect()
    }

    /**
     * Closes the fireFlow and Janus sockets and then reconnects the node socket to the stored url;
     * without stored info or url it does nothing.
     */
    override fun disconnect() {
        val connectionInfo = nodeConnectionInfo.value
        connectionInfo?.let {
            it.url?.let { url ->
                fireFlowSocket.disconnect()
                // Destroying here means a later Janus STARTED finds no session id and creates a
                // new session instead of claiming.
                if (sessionReclaimEnabled) {
                    destroyCurrentSession()
                }
                janusSocket.disconnect()
                nodeSocket.reconnect(url)
            }
        }
    }

    private fun <T> Flow<T>.logValue(message: String, socketName: String?): Flow<T> {
        // Logs each value without changing it, and the socket name prefixes the line when one is
        // given.
        return onEach {
            logger.d(if (socketName != null) "$socketName: $message $it" else "$message $it")
        }
    }

    /** Node messages that failed while the node socket was down go out once it is back. */
    internal suspend fun onNodeLoggedIn() = resendUndelivered(nodeSocket)

    private fun destroyCurrentSession() {
        destroySession(sessionId.value)
    }

    internal suspend fun emitMeetingError(
        type: MeetingError.Type,
        message: String? = null,
        state: MeetingState = MeetingState.ERROR,
    ) {
        // The error event is emitted first and the state set afterwards; with the default ERROR
        // the meeting-state listener then cancels any pending node reconnect.
        nodeEventsFlow.emit(MeetingError(type, message))
        meetingState.value = state
    }

    private suspend fun onJanusStateChange(
        state: ConnectionState,
        coroutineScope: CoroutineScope,
    ) {
        when (state) {
            ConnectionState.STARTED -> {
                // With reclaim enabled and a known id the old session is claimed; otherwise any
                // current session is destroyed and a new one requested.
                if (sessionReclaimEnabled && sessionId.value != null) {
                    reclaimJanusSession()
                } else {
                    destroyCurrentSession()
                    val create = JanusSessionCreate()
                    // A failed serializer lookup or send is handed to errorFlow(e), so request is
                    // a flow in both cases.
                    val request = try {
                        val serializer = try {
                            JsonParser.json.serializersModule.serializer<JanusEventDataId>()
                        } catch (e: Exception) {
                            throw SocketException("serializer not found", e)
                        }
                        sendRequest(create, serializer, 10000L)
                    } catch (e: Exception) {
                        errorFlow(e)
                    }
                    // The reply's data.id becomes the new session id, which starts the keep-alive
                    // loop.
                    request
                        .onEach { sessionId.value = it.data.id }
                        .catch {
                            logger.e("CreateMediaSession, get session exception", it)
                            // A failed create schedules a non-retry Janus reconnect, which
                            // restarts the backoff at attempt 0.
                            reconnectJanus()
                        }
                        .collect()
                }
                // Runs after the create or claim above has finished collecting, and sets the Janus
                // backoff back to its first delay.
                coroutineScope.launch { janusReconnectAttempts = 0 }
            }
            // A socket error counts as a retry, so the attempt counter keeps growing and
            // reconnectDelay gets a higher attempt number each time.
            ConnectionState.ERROR -> reconnectJanus(
                isRetry = true,
                resetSession = true
            )
            else -> Unit
        }
    }

    internal suspend fun reconnectDelayed() {
        // The counter is read before the delay and raised after it, so the first reconnect uses
        // attempt 0 and a job cancelled during its delay is not counted.
        val delayMillis = reconnectDelay(nodeReconnectAttempts)
        logger.d("Schedule node reconnect in $delayMillis, attempt $nodeReconnectAttempts")
        delay(delayMillis)
        nodeReconnectAttempts += 1
        // disconnect() performs the actual node reconnect.
        disconnect()
    }

    // Janus urls come without a scheme; such hosts are reached over wss on the /8188 path
    internal fun buildNodeUrl(payload: NodeEventInitialPayload): String {
        val nodeUrl = payload.phoneInfo.server
        return if (!nodeUrl.startsWith("wss")) { "wss://$nodeUrl/8188" } else { nodeUrl }
    }

    private suspend fun reclaimJanusSession() {
        // Without a session id no claim is sent.
        sessionId.value?.let { id ->
            logger.d("Send claim request")
            val claim = JanusClaim(id)
            val request = try {
                val serializer = try {
                    JsonParser.json.serializersModule.serializer<JanusEvent>()
                } catch (e: Exception) {
                    throw SocketException("serializer not found", e)
                }
                sendRequest(claim, serializer, 10000L)
            } catch (e: Exception) {
                errorFlow(e)
            }
            request
                .onEach { janusReconnectAttempts = 0 }
                .catch { onReclaimJanusSessionError(it) }
                .collect()
        }
    }

    /**
     * Reconnects the janus socket after a delay. A retry keeps the attempt counter,
     * [resetSession] drops the current session id and [allowReclaim] lets an existing
     * session be claimed again instead of reconnecting.
     */
    suspend fun reconnectJanus(
        isRetry: Boolean = false,
        resetSession: Boolean = false,
        allowReclaim: Boolean = true,
    ) {
        if (!isRetry) janusReconnectAttempts = 0
        val delayMillis = reconnectDelay(janusReconnectAttempts)
        logger.d("Schedule janus reconnect in $delayMillis, attempt $janusReconnectAttempts")
        delay(delayMillis)
        // Unless the node socket is STARTED and Janus info has arrived, the call just returns
        // after the delay.
        if (nodeState.value == ConnectionState.STARTED) {
            val connectionInfo = janusConnectionInfo.value
            connectionInfo?.let { payload ->
                if (sessionReclaimEnabled && sessionId.value != null && allowReclaim) {
                    reclaimJanusSession()
                } else {
                    // Only a real socket reconnect clears the id and counts as an attempt; a
                    // reclaim leaves both untouched.
                    if (resetSession) sessionId.value = null
                    janusReconnectAttempts += 1
                    janusSocket.reconnect(buildNodeUrl(payload))
                }
            }
        }
    }

    /**
     * Returns whether a destroy message was sent; the id is cleared only when it is the current
     * session, so destroying an older id leaves the active session and its keep-alive running.
     */
    fun destroySession(sessionId: Long?): Boolean {
        return if (sessionId != null) {
            sendMessage(JanusSessionDestroy(sessionId))
            if (sessionId == this.sessionId.value) { this.sessionId.value = null }
            true
        } else {
            false
        }
    }

    private companion object {
        /**
         * Holds the codes of all SessionIssue entries, which JanusErrorsFilter matches to force a
         * reconnect without reclaim.
         */
        val sessionIssueCodes = JanusErrorCodes.SessionIssue.values().mapTo(ArrayList()) { it.code }
    }
}
