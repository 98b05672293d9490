/*
 * Declares the Retrofit endpoints of the meeting service that need no sign-in: looking a meeting
 * up by id or by shortcut, logging an attendant in, and asking to join before the host.
 * MeetingApiRepository calls each of them through its call wrapper, so an HTTP failure here
 * reaches callers as a meeting domain exception.
 */
package net.evvotec.anymeeting.meeting.data.datasource.rest

import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantInfo
import net.evvotec.anymeeting.meeting.data.model.firebird.AttendantLoginRequest
import net.evvotec.anymeeting.meeting.data.model.firebird.JoinBeforeHostInfo
import net.evvotec.anymeeting.meeting.data.model.firebird.MeetingDetailsData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The meeting service for anyone who joins, signed in or not. */
interface FirebirdApi {

    @GET("/api/v1/meetings/{meetingId}/details")
    suspend fun getMeetingDetails(@Path("meetingId") meetingId: String): MeetingDetailsData

    @GET("/api/v1/meetings/shortcuts/{shortcut}")
    suspend fun getMeetingByShortcut(@Path("shortcut") shortcut: String): MeetingDetailsData

    @POST("/api/v1/meetings/{meetingId}/attendants")
    suspend fun loginAttendant(@Path("meetingId") meetingId: String, @Body request: AttendantLoginRequest): AttendantInfo

    /**
     * A null passcode leaves the query parameter out of the request, since Retrofit skips null
     * query values.
     */
    @POST("/api/v1/meetings/{meetingCode}/join-before-host")
    suspend fun joinBeforeHost(@Path("meetingCode") meetingCode: String, @Query("passcode") passcode: String?): JoinBeforeHostInfo
}
