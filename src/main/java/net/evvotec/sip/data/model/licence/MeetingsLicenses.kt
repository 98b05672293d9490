/*
 * Meetings licence flag and optional features; with every parameter defaulted, a missing key
 * leaves meetings disabled and without details.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MeetingsLicenses(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @Expose
    @SerializedName("features")
    val meetingsLicensesDetails: MeetingsLicensesDetails? = null
)
