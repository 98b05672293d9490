/*
 * Holds a Gson model carrying one upgrade channel name, serialized as channel.
 */
package net.evvotec.sip.data.model.administration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpgradeChannel(
    @Expose
    @SerializedName("channel")
    var channel: String,
)
