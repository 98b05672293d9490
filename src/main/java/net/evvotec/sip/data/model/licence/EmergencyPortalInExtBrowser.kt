/*
 * Holds the JSON "enabled" flag that governs opening the emergency portal in an external browser.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmergencyPortalInExtBrowser(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
