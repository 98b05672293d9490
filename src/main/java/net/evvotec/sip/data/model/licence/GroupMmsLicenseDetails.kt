/*
 * Nested "features" object of the group MMS licence; its Android sending entry is nullable, so it
 * may be absent.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMmsLicenseDetails(
    @Expose
    @SerializedName("groupMmsSendingAndroid")
    val groupMmsSendingAndroid: GroupMmsSendingAndroid?,
)
