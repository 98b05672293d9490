/*
 * Holds a Gson model for an upgrade channel plus whether it is mandatory, read into isRequired.
 */
package net.evvotec.sip.data.model.administration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpgradeStatus(
    @Expose
    @SerializedName("channel")
    var channel: String,
    @Expose
    @SerializedName("mandatory")
    var isRequired: Boolean
)
