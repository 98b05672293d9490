/*
 * Single "enabled" flag read from the "groupMmsSendingAndroid" key of the group MMS features.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMmsSendingAndroid(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean,
)
