/*
 * The voice section of the licence set: whether voice is licensed and, under features, each
 * feature's licence.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VoiceLicenses(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = true,
    @Expose
    @SerializedName("features")
    val detail: VoiceLicensesDetails? = null
)
