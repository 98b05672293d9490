/*
 * Wraps the single isHost flag that Gson reads from JSON.
 */
package net.evvotec.anymeeting.meeting.data.model.firebird

import com.google.gson.annotations.SerializedName

data class HostInfo(
    @SerializedName("isHost") val isHost: Boolean
)
