/*
 * Holds the JSON "enabled" flag that governs opening the emergency portal inside the app.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmergencyPortalInApp(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
