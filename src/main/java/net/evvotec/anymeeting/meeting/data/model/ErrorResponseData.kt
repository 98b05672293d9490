/*
 * Gson-mapped data object of a meeting error response; each field reads the JSON key named in its
 * SerializedName, and only name is public.
 */
package net.evvotec.anymeeting.meeting.data.model

import com.google.gson.annotations.SerializedName

internal data class ErrorResponseData(
    @SerializedName("name") val name: String?,
    @SerializedName("logo") private val logo: String?,
    @SerializedName("resellerId") private val resellerId: Int?,
    @SerializedName("resellerName") private val resellerName: String?,
    @SerializedName("supportURL") private val supportURL: String?,
    @SerializedName("launchApp") private val launchApp: Boolean
)
