/*
 * Messaging licence with its own "enabled" flag and optional sub-feature details.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Code building this must pass the flag; the features default to null.
 */
data class ChatLicenseMessaging(

    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean,

    @Expose
    @SerializedName("features")
    val chatLicenseMessagingDetails: ChatLicenseMessagingDetails? = null

)
