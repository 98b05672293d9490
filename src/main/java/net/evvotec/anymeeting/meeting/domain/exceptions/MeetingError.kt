/*
 * Describes a failed meeting step as a type plus an optional message and optional join data. Being
 * a data class, two errors are equal only when all three fields match. Enums are Serializable and
 * MeetingJoinData is declared so, which lets the whole error be serialized.
 */
package net.evvotec.anymeeting.meeting.domain.exceptions

import java.io.Serializable
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

/**
 * Why a meeting could not be joined, started or continued.
 */
data class MeetingError(
    val type: Type,
    val message: String? = null,
    val joinData: MeetingJoinData? = null
) : Serializable {

    enum class Type {
        EMAIL_LOGGED_IN,
        EMAIL_INVALID,
        NO_INTERNET,
        NOT_STARTED,
        NOT_FOUND,
        WRONG_MEETING_CODE,
        NOT_AUTHORIZED,
        COMPLETED,
        KICKED_BY_HOST,
        HOST_FINISHED_MEETING,
        ARCHIVED,
        JOIN_BEFORE_HOST_FAILED,
        LOCKED_AND_DECLINED,
        LOCKED_LOBBY,
        LOCKED,
        FULL,
        NOT_HOSTING,
        STARTING_SECOND_MEETING,
        JOINING_SECOND_MEETING,
        ALREADY_STARTED,
        SERVER_ERROR,
        MCU_MEETING,
        SECURED_MEETING,
        SECURED_WRONG_URL,
        WRONG_PASSWORD,
        JOIN_CANCELLED,
    }
}
