package net.evvotec.sip.data.model.settings.silentmode

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** What silent mode silences (category keys such as "incoming_calls") and when. */
class ServerSilentModeSettings(
    @Expose @SerializedName("schedule") val schedule: Schedule,
    @Expose @SerializedName("categories") val categories: Array<String>
)

/** from and to are "HH:mm" in timeZone; days are "sun" ... "sat". */
class Schedule(
    @Expose @SerializedName("from") val from: String,
    @Expose @SerializedName("to") val to: String,
    @Expose @SerializedName("timeZone") val timeZone: String,
    @Expose @SerializedName("days") val days: Array<String>
)
