/*
 * Groups the optional "sms", "groupMms" and "instant" sub-licences under messaging "features".
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so any absent key leaves that sub-licence null.
 */
data class ChatLicenseMessagingDetails(

    @Expose
    @SerializedName("sms")
    val chatSmsLicense: ChatSmsLicense? = null,

    @Expose
    @SerializedName("groupMms")
    val groupMmsLicense: GroupMmsLicense? = null,

    @Expose
    @SerializedName("instant")
    val chatInstantLicense: ChatInstantLicense? = null
)
