package net.evvotec.anymeeting.meeting.domain.model.conference

import java.io.Serializable

/**
 * What a user enters or a link carries to join a meeting: the code (a meeting id, personal id or
 * link), who joins, and the meeting password when there is one.
 */
data class MeetingJoinData(
    val meetingCode: String,
    val userName: String? = null,
    val userEmail: String? = null,
    val password: String? = null,
    val isPasswordHidden: Boolean = false,
    val options: Serializable? = null,
    val extras: Serializable? = null,
    val allowDirectJoin: Boolean = false,
    val skipPasscode: Boolean = false,
    val relatedEventId: String? = null,
) : Serializable
