/*
 * Settings licence; unlike meetings, its flag defaults to true, so settings stay enabled when
 * "enabled" is missing, while details default to null.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SettingsLicenses(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = true,
    @Expose
    @SerializedName("features")
    val settingsLicensesDetails: SettingsLicensesDetails? = null,
)
