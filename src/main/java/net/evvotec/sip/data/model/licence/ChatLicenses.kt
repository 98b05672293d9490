/*
 * Top of the chat licence tree: an "enabled" flag, true by default, and optional "features".
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatLicenses(

    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = true,

    @Expose
    @SerializedName("features")
    val chatLicenseDetails: ChatLicenseDetails? = null
)
