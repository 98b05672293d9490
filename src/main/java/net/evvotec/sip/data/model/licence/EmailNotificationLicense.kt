/*
 * Holds the JSON "enabled" flag for email notifications, which defaults to true.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmailNotificationLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = true
)
