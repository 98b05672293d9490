/*
 * Form-encoded POST calls for TeleAgent sessions. Each call takes its path through @Url, normally
 * one of the EndPoint command names. openSessionForIMUser sends device, media, token, extension
 * and version fields. keepAlive, the status query and closeSession each send only a sessionId.
 * Each call returns a Single of its decoded response.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.teleagent.CommonResponse
import net.evvotec.sip.data.model.teleagent.OpenSessionResponse
import net.evvotec.sip.data.model.teleagent.StatusAvailabilityResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

internal interface TeleAgentApi {
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun openSessionForIMUser(
        @Url command: String,
        @Field("deviceId") deviceName: String,
        @Field("media") media: String,
        @Field("stsToken") stsToken: String,
        @Field("phoneExt") phoneExtension: String,
        @Field("takeOverPhoneExt") isNeedTakeOvePhoneExtension: Boolean,
        @Field("productVersion") productVersion: String
    ): Single<OpenSessionResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun keepAlive(
        @Url command: String,
        @Field("sessionId") sessionId: String
    ): Single<CommonResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun getCurrentInCallStatusAndAvailability(
        @Url command: String,
        @Field("sessionId") sessionId: String
    ): Single<StatusAvailabilityResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun closeSession(
        @Url command: String,
        @Field("sessionId") sessionId: String
    ): Single<CommonResponse>

    companion object EndPoint {
        const val OPEN_SESSION_FOR_IM_USER = "OpenSessionForIMUser"
        const val KEEP_ALIVE = "KeepAlive"
        const val GET_STATUS_AND_AVAILABILITY = "GetCurrentInCallStatusAndAvailability"
        const val CLOSE_SESSION = "CloseSession"
    }
}
