package net.evvotec.anymeeting.meeting.domain.repository

/**
 * updateMeeting receives its request already serialised to a String, and it comes before
 * meetingId.
 */
interface IMeetingApiRepository {

    /**
     * Every call returns Any?, so callers must cast the result and handle null themselves.
     */
    suspend fun requestMeetingToken(
        meetingId: String,
        meetingPassword: String
    ): Any?

    suspend fun fetchMeetingInfo(
        meetingId: String
    ): Any?

    suspend fun fetchRalvoTor(
        meetingId: String
    ): Any?

    suspend fun fetchAttendants(): Any?

    suspend fun deleteMeeting(meetingId: String): Any?

    suspend fun fetchMeetingList(): Any?

    suspend fun updateMeeting(
        updateMeetingRequest: String,
        meetingId: String
    ): Any?

    suspend fun getMeetingDetails(meetingId: String): Any?

    suspend fun createMeeting(
        meetingTitle: String,
        sessionDuration: String,
        timeZoneOffset: String,
        isPublic: Boolean,
        isJoinBeforeHost: Boolean,
        recurrence: String,
        isRecurring: Boolean
    ): Any?

    suspend fun leaveMeeting(meetingId: String): Any?
}
