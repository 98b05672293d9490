/*
 * Gson model with one "enabled" flag for the tele agent licence.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TeleAgentLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean,
)
