/*
 * Holds the JSON "enabled" flag, read through Gson, for the emergency calls licence.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmergencyCallsLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
