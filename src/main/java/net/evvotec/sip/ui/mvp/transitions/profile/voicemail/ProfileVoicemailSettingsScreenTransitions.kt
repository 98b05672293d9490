/*
 * Navigation callbacks for voicemail settings: back, or opening greeting, addresses or PIN
 * setting.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.voicemail

interface ProfileVoicemailSettingsScreenTransitions {
    fun onBack()
    fun openVoicemailGreeting()
    fun openVoicemailAddresses()
    fun openVoicemailPinSetting()
}
