/*
 * Holds a Gson model for one blocked phone number, whose scope and type may be missing.
 */
package net.evvotec.sip.data.model.blocked

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockedPhoneNumberEntity(
    @Expose
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @Expose
    @SerializedName("scope")
    val scope: String?,
    @Expose
    @SerializedName("type")
    val type: String?,
)
