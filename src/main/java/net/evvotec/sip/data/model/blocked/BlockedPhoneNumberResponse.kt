/*
 * Holds a Gson wrapper whose records field lists the blocked phone number entries.
 */
package net.evvotec.sip.data.model.blocked

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockedPhoneNumberResponse(
    @Expose
    @SerializedName("records")
    var records: List<BlockedPhoneNumberEntity>
)
