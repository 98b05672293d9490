/*
 * Gson model for the group MMS licence: an "enabled" flag plus optional nested details under
 * "features".
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMmsLicense(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean,
    @Expose
    @SerializedName("features")
    val groupMmsDetails: GroupMmsLicenseDetails?,
)
