/*
 * Builds the whole tree in one expression: each node call returns a function of its parent's path,
 * and calling the root with an empty string walks down, giving every child its parent's path plus
 * its own name.
 */
package net.evvotec.sip.data.model.licence.mapper

import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.domain.model.feature.Feature

/**
 * Turns the licence sections into a feature tree under the names the app asks for ("features.vm.
 * voiceTranscription", "features.chat.messaging.single" ...), keyed by dotted path as the bundled
 * default tree is, so that merging into it disables what the licences refuse. A licence that the
 * set lacks counts as refused; instant messaging licenses both one-to-one and group chats.
 */
class UserLicensesMapper {

    /**
     * Every licence is reached through safe calls, so a missing section or detail gives null,
     * which node turns into disabled.
     */
    fun transformUserLicenseToFeatureSet(userLicenses: UserLicenses): Feature = with(userLicenses.licenses) {
        val voice = voiceLicenses?.detail
        val voicemail = voiceMailLicenses?.detail
        val messaging = chatLicenses?.chatLicenseDetails?.chatLicenseMessaging
        // Read once and used for both the single and the group node.
        val instant = messaging?.chatLicenseMessagingDetails?.chatInstantLicense?.isEnabled
        val settings = settingsLicenses?.settingsLicensesDetails
        // The root is always enabled, and the empty parent path makes its key plain "features";
        // under it, messaging's key becomes "features.chat.messaging" and its child's
        // "features.chat.messaging.single".
        Feature(featureSet = node("features", true,
            node("voice", voiceLicenses?.isEnabled,
                node("callThroughForAndroid", voice?.callThrough?.isEnabled),
                node("callsToExternalNumbers", voice?.callsToExternalNumbers?.isEnabled),
                node("emergencyCalling", voice?.emergencyCalls?.isEnabled),
                node("fmfm", voice?.fmFm?.isEnabled),
                node("ccTeleagentForAndroid", voice?.teleAgent?.isEnabled),
                node("reportSpam", voice?.reportSpam?.isEnabled),
                node("callBlockingForAndroid", voice?.callBlocking?.isEnabled),
                node("callForwarding", voice?.callForwarding?.isEnabled)),
            node("vm", voiceMailLicenses?.isEnabled,
                node("emailNotification", voicemail?.email?.isEnabled),
                node("voiceTranscription", voicemail?.transcription?.isEnabled)),
            node("chat", chatLicenses?.isEnabled,
                node("messaging", messaging?.isEnabled, node("single", instant), node("group", instant),
                    node("sms", messaging?.chatLicenseMessagingDetails?.chatSmsLicense?.isEnabled))),
            node("meetings", meetingsLicenses?.isEnabled,
                node("calendarPanel", meetingsLicenses?.meetingsLicensesDetails?.calendarPanelLicense?.isEnabled)),
            node("settings", settingsLicenses?.isEnabled,
                node("emergencyAddressModal", settings?.emergencyPortalInAppLicense?.isEnabled),
                node("outboundCallerIdFormAvailable", settings?.callerIdLicense?.isEnabled),
                node("emergencyAddressExternalLink", settings?.emergencyPortalInExtBrowserLicense?.isEnabled)),
            node("callHistory", callHistoryLicenses?.isEnabled,
                node("huntGroupForAndroid", callHistoryLicenses?.callHistoryLicensesDetails?.huntGroup?.isEnabled)),
        )(""))
    }

    /**
     * Returns a lambda rather than a map so the full path is known only when the parent calls it;
     * the result is a one-entry map from that path to a Feature whose own featureSet collects the
     * children's entries in declared order, and enabled == true makes null false.
     */
    private fun node(name: String, enabled: Boolean?, vararg children: (String) -> MutableMap<String, Feature>) =
        { parent: String ->
            val path = if (parent.isEmpty()) name else "$parent.$name"
            linkedMapOf(path to Feature(enabled == true, featureSet = linkedMapOf<String, Feature>().apply { children.forEach { putAll(it(path)) } }))
        }
}
