/*
 * Describes one meeting attendant as Gson reads it from JSON: identity, presenter and trust flags,
 * a token, and optional connection addresses nested as AttendConnectionInfo.
 */
package net.evvotec.anymeeting.meeting.data.model.firebird

import com.google.gson.annotations.SerializedName

/**
 * Properties ending in Id are filled from keys ending in ID, so any rename must leave the
 * annotation strings unchanged or the values will no longer be read.
 */
data class AttendantInfo(
    @SerializedName("meetingCode") val meetingCode: String,
    @SerializedName("attendantID") val attendantId: String,
    @SerializedName("attendantLoginID") val attendantLoginId: String?,
    @SerializedName("isPresenter") val isPresenter: Boolean,
    @SerializedName("attendantName") val attendantName: String,
    @SerializedName("attendantEmail") val attendantEmail: String,
    @SerializedName("attendantLocation") val attendantLocation: String?,
    @SerializedName("attendantType") val attendantType: String,
    @SerializedName("token") val token: String,
    @SerializedName("attendConnectionInfo") val attendConnectionInfo: AttendConnectionInfo?,
    @SerializedName("isTrusted") val isTrusted: Boolean,
    @SerializedName("isExternal") val isExternal: Boolean
)
