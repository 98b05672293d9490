/*
 * Wraps the "huntGroupForAndroid" JSON key, which is the one call history feature.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallHistoryLicensesDetails(

    @Expose
    @SerializedName("huntGroupForAndroid")
    val huntGroup: HuntGroup

)
