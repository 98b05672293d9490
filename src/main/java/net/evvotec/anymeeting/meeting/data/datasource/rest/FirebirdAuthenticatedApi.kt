/*
 * Declares the Retrofit endpoints the meeting service answers for the signed-in user: host status,
 * the active meeting, the personal room, lookup by access code, state and title changes, and an
 * attendant login. MeetingApiRepository uses some of them in pairs; for example, it reads a
 * meeting by access code to learn the id that setMeetingState needs.
 */
package net.evvotec.anymeeting.meeting.data.datasource.rest

import net.evvotec.anymeeting.calendar.data.model.firebird.DataResponse
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingInfoData
import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantInfo
import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantLoginRequest
import net.evvotec.anymeeting.meeting.data.model.firebird.HostInfo
import net.evvotec.anymeeting.meeting.data.model.firebird.MeetingTitleRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The meeting service as the signed-in user (the meeting's side of it). */
interface FirebirdAuthenticatedApi {

    @GET("/api/v1/meetings/{meetingCode}/host")
    suspend fun getHostInfo(@Path("meetingCode") meetingCode: String): HostInfo

    /**
     * The repository treats a 404 here as the user hosting no meeting now, and returns null.
     */
    @GET("/api/v1/meetings/active")
    suspend fun getActiveMeeting(): DataResponse<MeetingInfoData>

    @GET("/api/v1/users/me/room")
    suspend fun getPersonalRoom(): DataResponse<MeetingInfoData>

    @GET("/api/v1/meetings/{accessCode}")
    suspend fun getMeetingInfo(@Path("accessCode") accessCode: String): DataResponse<MeetingInfoData>

    /** States as the calendar's end of a meeting uses them: 1 started, 3 ended. */
    @PUT("/api/v1/meetings/{accessCode}/{meetingId}/state")
    suspend fun setMeetingState(
        @Path("accessCode") accessCode: String,
        @Path("meetingId") meetingId: String?,
        @Query("state") meetingState: Int
    )

    @PUT("/api/v1/meetings/{meetingCode}/title")
    suspend fun updateMeetingTitle(@Path("meetingCode") meetingCode: String, @Body request: MeetingTitleRequest)

    /**
     * This uses the same path as the unauthenticated login, and the repository picks between the
     * two by its withAuthorization flag.
     */
    @POST("/api/v1/meetings/{meetingId}/attendants")
    suspend fun loginAttendant(@Path("meetingId") meetingId: String, @Body request: AttendantLoginRequest): AttendantInfo
}
