package net.evvotec.sip.data.model.callthrough

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** This device's carrier (PSTN) settings: the phone number, in E.164, that calls go through. */
data class DevicePSTNSettingsRequest(
    @Expose
    @SerializedName("phoneNumber")
    val phoneNumber: String?
)
