package net.evvotec.sip.data.model.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** This device's push subscription: its id and its push token. */
class PushData(
    @Expose @SerializedName("deviceId") val deviceId: String,
    @Expose @SerializedName("token") val token: String
)
