package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.features.IManager

/** The host's side of join requests to a locked meeting, and the message that its waiting room shows. */
interface IJoinRequestsManager : IManager {

    /** The requests waiting for an answer. */
    val joinRequests: JoinRequestsMapFlow

    /** Whether the meeting takes join requests. */
    fun observeJoinRequests(): Flow<Boolean>

    /** Disabling declines the waiting requests and turns new ones away. */
    suspend fun setJoinRequestsEnabled(enabled: Boolean)

    suspend fun acceptJoinRequest(attendeeId: String?, emailAddress: String)

    suspend fun rejectJoinRequest(attendeeId: String?, emailAddress: String)

    suspend fun acceptAllJoinRequests()

    suspend fun rejectAllJoinRequests()

    suspend fun sendWaitingRoomMessage(message: String)
}
