/*
 * Root of the licence JSON, wrapping the Licenses sections found under its "features" key.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserLicenses(
    @Expose
    @SerializedName("features")
    val licenses: Licenses
)
