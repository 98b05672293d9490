/*
 * Holds the JSON "enabled" flag, read through Gson, for the FmFm licence.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FmFmLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
