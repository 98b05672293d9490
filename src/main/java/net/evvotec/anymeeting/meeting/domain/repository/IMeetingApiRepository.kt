package net.evvotec.anymeeting.meeting.domain.repository

import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo

/**
 * The meeting service's REST calls. Failures come as exceptions: MeetingException,
 * AttendantException, MeetingHostException or IOException.
 */
interface IMeetingApiRepository {

    suspend fun requestMeetingToken(
        meetingId: String,
        meetingPassword: String
    )

    /** Whether the logged-in user hosts the meeting. */
    suspend fun fetchMeetingInfo(
        meetingId: String
    ): Boolean

    /** Join info of a meeting found by a personal link or shortcut. */
    suspend fun fetchRalvoTor(
        meetingId: String
    ): MeetingJoinInfo

    /** Code of the meeting the logged-in user hosts now, if any. */
    suspend fun fetchAttendants(): String?

    suspend fun deleteMeeting(meetingId: String)

    /** Code of the logged-in user's own meeting room, if any. */
    suspend fun fetchMeetingList(): String

    /** Starts the meeting before its host (join before host); null when it can't be. */
    suspend fun updateMeeting(
        meetingId: String,
        passcode: String?
    ): MeetingJoinInfo?

    /** Join info of a meeting found by its numeric id. */
    suspend fun getMeetingDetails(meetingId: String): MeetingJoinInfo

    /** Logs an attendant into the meeting. */
    suspend fun createMeeting(
        meetingCode: String,
        userName: String?,
        userEmail: String?,
        loggedAsHost: Boolean,
        withAuthorization: Boolean,
        passcode: String?,
        skipPasscode: Boolean
    ): AttendantConnectionInfo

    suspend fun leaveMeeting(meetingId: String)
}
