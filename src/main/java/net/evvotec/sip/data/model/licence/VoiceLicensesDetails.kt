package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The voice section's own licences, each under the name its feature goes by. */
data class VoiceLicensesDetails(
    @Expose @SerializedName("callThroughForAndroid") val callThrough: CallThroughLicense?,
    @Expose @SerializedName("callsToExternalNumbers") val callsToExternalNumbers: CallsToExternalNumbersLicense?,
    @Expose @SerializedName("emergencyCalling") val emergencyCalls: EmergencyCallsLicense?,
    @Expose @SerializedName("fmfm") val fmFm: FmFmLicense?,
    @Expose @SerializedName("ccTeleagentForAndroid") val teleAgent: TeleAgentLicense?,
    @Expose @SerializedName("reportSpam") val reportSpam: ReportSpamLicense?,
    @Expose @SerializedName("callBlockingForAndroid") val callBlocking: CallBlockingLicense?,
    @Expose @SerializedName("callForwarding") val callForwarding: CallForwardingLicense?,
)
