/*
 * Declares Retrofit suspend calls to the meeting service's /api/v1 paths on behalf of the
 * signed-in user. Each call suspends until the response is parsed. As Retrofit does for suspend
 * functions, a non-2xx status throws HttpException. Several calls return a DataResponse wrapper,
 * and its data() throws when the body had no data member.
 */
package net.evvotec.anymeeting.calendar.data.datasource.rest

import net.evvotec.anymeeting.calendar.data.model.common.HistoryMeetingData
import net.evvotec.anymeeting.calendar.data.model.common.ScheduledMeetingData
import net.evvotec.anymeeting.calendar.data.model.firebird.DataResponse
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingHistoryDetails
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingInfoData
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.data.model.firebird.UserInfoData
import net.evvotec.anymeeting.common.data.model.auth.UserIdentityData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The meeting service, as the signed-in user (the calendar's side of it).
 */
interface FirebirdAuthenticatedApi {

    @GET("/api/v1/users/me")
    suspend fun getUserInfoData(): UserInfoData

    @GET("/api/v1/users/me/identity")
    suspend fun getUserIdentity(): UserIdentityData

    /**
     * The meeting comes wrapped in a DataResponse, so call data() to reach it.
     */
    @GET("/api/v1/meetings/{accessCode}")
    suspend fun getMeetingInfo(@Path("accessCode") accessCode: String): DataResponse<MeetingInfoData>

    /**
     * meetingId may be null at compile time, but Retrofit throws IllegalArgumentException for a
     * null path value. The state goes out as an integer query parameter.
     */
    @PUT("/api/v1/meetings/{accessCode}/{meetingId}/state")
    suspend fun endMeeting(
        @Path("accessCode") accessCode: String,
        @Path("meetingId") meetingId: String?,
        @Query("state") meetingState: Int
    )

    /**
     * With encoded = true, accessCode and email are sent exactly as given, without
     * percent-encoding, so callers must encode characters such as + themselves. A null value
     * leaves that parameter out.
     */
    @GET("/api/v1/meetings/history")
    suspend fun getMeetingsHistory(
        @Query(value = "accessCode", encoded = true) accessCode: String?,
        @Query(value = "email", encoded = true) email: String?,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): List<HistoryMeetingData>

    /**
     * Both the list and its entries may be null in the parsed body.
     */
    @GET("/api/v1/meetings/history/{accessCode}/participants")
    suspend fun getParticipants(
        @Path("accessCode") accessCode: String,
        @Query("size") size: Int
    ): List<MeetingHistoryDetails.MeetingParticipant?>?

    @GET("/api/v1/meetings/history/{accessCode}")
    suspend fun getMeetingHistoryDetails(@Path("accessCode") accessCode: String): MeetingHistoryDetails

    /**
     * from and to are sent unencoded, like the history query, and a null bound is left out of the
     * request.
     */
    @GET("/api/v1/meetings/scheduled")
    suspend fun getScheduledMeetings(
        @Query(value = "from", encoded = true) fromDate: String?,
        @Query(value = "to", encoded = true) toDate: String?
    ): DataResponse<List<ScheduledMeetingData>>

    /**
     * The created meeting comes back wrapped in a DataResponse.
     */
    @POST("/api/v1/meetings/params")
    suspend fun createMeetingWithParams(@Body meetingParamsRequest: MeetingParamsRequest): DataResponse<MeetingInfoData>

    @GET("/api/v1/meetings/active")
    suspend fun getActiveMeeting(): DataResponse<MeetingInfoData>
}
