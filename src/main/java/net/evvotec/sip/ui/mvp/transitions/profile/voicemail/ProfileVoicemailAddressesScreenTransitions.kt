/*
 * Navigation callbacks for the voicemail addresses screen: going back or closing it.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.voicemail

interface ProfileVoicemailAddressesScreenTransitions {
    fun onBack()
    fun onClose()
}
