package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.features.IManager

interface IJoinRequestsManager : IManager {

    val joinRequests: JoinRequestsMapFlow

    fun observeJoinRequests(): Flow<*>

    suspend fun setJoinRequestsEnabled(enabled: Boolean)

    suspend fun loadJoinRequests()

    /**
     * Accepting takes both the request id and the attendant id; rejecting needs only the request
     * id.
     */
    suspend fun acceptJoinRequest(
        requestId: String,
        attendantId: String
    )

    suspend fun rejectJoinRequest(requestId: String)

    suspend fun updateJoinRequest(
        requestId: String,
        attendantId: String
    )

    fun clearJoinRequests()
}
