/*
 * Gson model holding one "enabled" flag for the hunt group licence.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HuntGroup(
    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean,
)
