/*
 * Maps the call history licence: an "enabled" flag and optional "features" details holding the
 * hunt group entry.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a missing key leaves true or null.
 */
data class CallHistoryLicenses(

    @Expose
    @SerializedName("enabled")
    val isEnabled: Boolean = true,

    @Expose
    @SerializedName("features")
    val callHistoryLicensesDetails: CallHistoryLicensesDetails? = null
)
