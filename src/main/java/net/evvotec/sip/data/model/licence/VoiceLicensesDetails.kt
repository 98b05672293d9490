package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.SerializedName

/** The voice section's own licences, each under the name its feature goes by. */
data class VoiceLicensesDetails(
    @SerializedName("callThroughForAndroid") val callThrough: CallThroughLicense?,
    @SerializedName("callsToExternalNumbers") val callsToExternalNumbers: CallsToExternalNumbersLicense?,
    @SerializedName("emergencyCalling") val emergencyCalls: EmergencyCallsLicense?,
    @SerializedName("fmfm") val fmFm: FmFmLicense?,
    @SerializedName("ccTeleagentForAndroid") val teleAgent: TeleAgentLicense?,
    @SerializedName("reportSpam") val reportSpam: ReportSpamLicense?,
    @SerializedName("callBlockingForAndroid") val callBlocking: CallBlockingLicense?,
    @SerializedName("callForwarding") val callForwarding: CallForwardingLicense?,
)
