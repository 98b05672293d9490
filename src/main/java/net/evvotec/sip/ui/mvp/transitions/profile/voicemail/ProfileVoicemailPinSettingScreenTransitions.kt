/*
 * Navigation callbacks for the voicemail PIN screen: going back or closing it.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.voicemail

interface ProfileVoicemailPinSettingScreenTransitions {
    fun onBack()
    fun onClose()
}
