/*
 * Gson model of a meeting error body: message, a private numeric code, and nested
 * ErrorResponseData.
 */
package net.evvotec.anymeeting.meeting.data.model

import com.google.gson.annotations.SerializedName

internal data class MeetingErrorResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("code") private val code: Int,
    @SerializedName("data") val data: ErrorResponseData?
)
