/*
 * Holds the JSON "enabled" flag for instant chat under the messaging features.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatInstantLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean
)
