/*
 * Holds an optional hashed password that Gson reads from JSON key hashedPassword.
 */
package net.evvotec.anymeeting.meeting.data.model.firebird

import com.google.gson.annotations.SerializedName

data class JoinBeforeHostInfo(
    @SerializedName("hashedPassword") val hashedPassword: String?
)
