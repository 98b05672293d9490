/*
 * Holds the meeting's pending join requests, as the node last sent them, in one state flow, and an
 * enabled flag in another. It sends the host's accept, decline, accept-all, decline-all and
 * disable answers, and waiting-room messages, over the socket. bindScope must run first, because
 * it is the only place the node's updates are collected into the list. Every answer is sent first;
 * only after the send returns is the local list changed. If the send throws, the list stays as it
 * was.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequestsArray
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList
import net.evvotec.anymeeting.janus.data.model.attendee.removeFromList
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestJoinAccept
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestJoinAcceptAll
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestJoinDecline
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestJoinDeclineAll
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestJoinDisable
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.UpdateJoinMessage
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitRequestErrors
import net.evvotec.anymeeting.janus.util.resetOnCompletion

/** Keeps the node's list of join requests and sends the host's answers; an answered request leaves the list. */
internal class JoinRequestsManager(
    private val socketConnection: SocketConnection
) : IJoinRequestsManager {

    /**
     * Kept as a ValuesList; joinRequests reads its values as a set for collectors.
     */
    private val requests = MutableStateFlow(ValuesList<AttendeeJoinRequest>())
    private val enabled = MutableStateFlow(true)

    override val joinRequests = JoinRequestsMapFlow(requests)

    override fun bindScope(scope: CoroutineScope) {
        requests.resetOnCompletion(ValuesList()).launchIn(scope)
        enabled.resetOnCompletion(true).launchIn(scope)
        // Each event replaces the whole list rather than merging into it. A request missing from
        // the node's latest list therefore disappears locally too.
        socketConnection.listenNodeEvent<AttendeeJoinRequestsArray>(NodeMessageFilter("join-requests-updated"))
            .collectIn(scope) { requests.value = ValuesList(it.joinRequests) }
    }

    override fun observeJoinRequests(): Flow<Boolean> = enabled

    /**
     * Disabling sends the disable message and then clears the list, but enabling sends nothing:
     * only the flag changes. If the disable send throws, neither the list nor the flag changes.
     */
    override suspend fun setJoinRequestsEnabled(enabled: Boolean) {
        if (!enabled) {
            send(RequestJoinDisable())
            requests.value = ValuesList()
        }
        this.enabled.value = enabled
    }

    override suspend fun acceptJoinRequest(attendeeId: String?, emailAddress: String) =
        answer(AttendeeJoinRequest(attendeeId, emailAddress), ::RequestJoinAccept)

    override suspend fun rejectJoinRequest(attendeeId: String?, emailAddress: String) =
        answer(AttendeeJoinRequest(attendeeId, emailAddress), ::RequestJoinDecline)

    /**
     * The message carries the list as it stands at call time. The clear below it also drops any
     * request that an update added while the send was suspended.
     */
    override suspend fun acceptAllJoinRequests() {
        send(RequestJoinAcceptAll(requests.value.values))
        requests.value = ValuesList()
    }

    override suspend fun rejectAllJoinRequests() {
        send(RequestJoinDeclineAll(requests.value.values))
        requests.value = ValuesList()
    }

    override suspend fun sendWaitingRoomMessage(message: String) = send(UpdateJoinMessage(message))

    /** The pending request equal to [request] (same id and e-mail) goes out with its full details. */
    private suspend fun answer(request: AttendeeJoinRequest, message: (AttendeeJoinRequest) -> SocketMessage) {
        // With no pending match, the request rebuilt from the arguments is sent as it is, for
        // example a null id and the given e-mail.
        send(message(requests.value.values.firstOrNull { it == request } ?: request))
        requests.removeFromList(request)
    }

    private suspend fun send(message: SocketMessage) {
        // Collecting the flow to its end makes every caller suspend until the request has
        // finished.
        socketConnection.sendRequestWithoutResponse(message, false)
            .emitRequestErrors(socketConnection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    /**
     * This manager needs no other managers, so peers are ignored.
     */
    override fun setPeers(peers: List<*>) = Unit
}
