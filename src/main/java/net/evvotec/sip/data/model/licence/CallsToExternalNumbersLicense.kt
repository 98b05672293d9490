/*
 * Holds the JSON "enabled" flag, read through Gson, for calls to external numbers.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallsToExternalNumbersLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
