/*
 * Generic Gson wrapper for responses that carry a message, a code and a typed data payload; only
 * data is public.
 */
package net.evvotec.anymeeting.meeting.data.model

import com.google.gson.annotations.SerializedName

internal data class ResultWithCode<T>(
    @SerializedName("message") private val message: String?,
    @SerializedName("code") private val code: Int?,
    @SerializedName("data") val data: T
)
