/*
 * Groups the server addresses an attendee connects to, read by Gson from JSON.
 */
package net.evvotec.anymeeting.meeting.data.model.firebird

import com.google.gson.annotations.SerializedName

/**
 * All four addresses are nullable, so callers must handle any of them being absent.
 */
data class AttendConnectionInfo(
    @SerializedName("webServerAddress") val webServerAddress: String?,
    @SerializedName("mediaServerAddress") val mediaServerAddress: String?,
    @SerializedName("screenSharingServerAddress") val screenSharingServerAddress: String?,
    @SerializedName("webRTCGatewayServer") val webRTCGatewayServer: String?
)
