/*
 * Chat "features" object; its only entry is the optional "messaging" licence, otherwise null.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatLicenseDetails(

    @Expose
    @SerializedName("messaging")
    val chatLicenseMessaging: ChatLicenseMessaging? = null

)
