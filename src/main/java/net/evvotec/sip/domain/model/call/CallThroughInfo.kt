/*
 * Holds call-through data read through Gson annotations. isComplete is true only when the PSTN,
 * DID and destination numbers are all non-null and non-empty. expires defaults to 60 and is never
 * checked.
 */
package net.evvotec.sip.domain.model.call

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallThroughInfo(
    @Expose @SerializedName("pstn_number")
    private val userPSTNNumber: String?,
    @Expose @SerializedName("user_number")
    private val userDIDNumber: String?,
    @Expose @SerializedName("destination")
    private val destinationNumber: String?,
    @Expose @SerializedName("expires")
    private val expires: Int = 60
) {
    fun isComplete(): Boolean =
        !userPSTNNumber.isNullOrEmpty()
        && !userDIDNumber.isNullOrEmpty()
        && !destinationNumber.isNullOrEmpty()
}
