package net.evvotec.sip.data.model.callrating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The user's rating of a call, for the call the server knows by ciscoGuid and the SIP call id. */
class CallRating(
    @Expose @SerializedName("ciscoGuid") val ciscoGuid: String,
    @Expose @SerializedName("sipCallId") val sipCallId: String,
    @Expose @SerializedName("rating") val rating: Int
)
