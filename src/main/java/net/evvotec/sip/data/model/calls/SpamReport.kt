package net.evvotec.sip.data.model.calls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A call the user reports as spam: the call's id and the number it came from. */
class SpamReport(
    @Expose @SerializedName("callId") val callId: String,
    @Expose @SerializedName("phoneNumber") val phoneNumber: String
)
