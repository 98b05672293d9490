/*
 * Settings "features" object mapping three keys: the emergency address modal, the outbound caller
 * ID form and the emergency address external link, of which only the last is nullable.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SettingsLicensesDetails(
    @Expose
    @SerializedName("emergencyAddressModal")
    val emergencyPortalInAppLicense: EmergencyPortalInApp,
    @Expose
    @SerializedName("outboundCallerIdFormAvailable")
    val callerIdLicense: CallerIdLicense,
    @Expose
    @SerializedName("emergencyAddressExternalLink")
    val emergencyPortalInExtBrowserLicense: EmergencyPortalInExtBrowser?,
)
