/*
 * Declares the Retrofit calls for the authenticated calendar endpoints: connection status, sign-up
 * URL and confirmation, impersonation, feature flags and event scheduling. Every call is a suspend
 * function, so it must run in a coroutine, and Retrofit throws on a non-2xx response. The paths
 * begin with a slash, so they resolve from the host root and not from any path in the base URL.
 */
package net.evvotec.anymeeting.calendar.data.datasource.rest

import net.evvotec.anymeeting.calendar.data.model.calendar.CalendarSignUpConfirmation
import net.evvotec.anymeeting.calendar.data.model.calendar.CalendarSignUpUrl
import net.evvotec.anymeeting.calendar.data.model.calendar.ConnectImpersonateRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.FeaturesResponse
import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.data.model.common.ScheduledMeetingData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface CalendarAuthenticatedApi {

    @GET("/api/v1/connection")
    suspend fun getConnection(): UserCalendarStatus

    /**
     * Same path as connectImpersonate, but a GET whose whole response body is read as one boolean.
     */
    @GET("/api/v1/connection/impersonate")
    suspend fun getImpersonationStatus(): Boolean

    /**
     * No return type, so any response body is discarded and only success or an exception reaches
     * the caller.
     */
    @DELETE("/api/v1/connection")
    suspend fun deleteConnection()

    @GET("/api/v1/connection/url")
    suspend fun getSignUpUrl(): CalendarSignUpUrl

    @POST("/api/v1/events")
    suspend fun scheduleMeeting(
        @Body scheduleMeetingRequest: ScheduleMeetingRequest
    ): ScheduledMeetingData

    /**
     * Same path as getConnection and deleteConnection; only the POST method and the body tell this
     * call apart.
     */
    @POST("/api/v1/connection")
    suspend fun confirmConnection(
        @Body calendarSignUpConfirmation: CalendarSignUpConfirmation
    )

    @GET("/api/v1/features")
    suspend fun getFeatures(): FeaturesResponse

    @POST("/api/v1/connection/impersonate")
    suspend fun connectImpersonate(
        @Body connectImpersonateRequest: ConnectImpersonateRequest
    ): UserCalendarStatus
}
