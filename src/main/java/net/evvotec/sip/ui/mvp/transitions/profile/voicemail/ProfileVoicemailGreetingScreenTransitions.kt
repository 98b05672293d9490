/*
 * Declares one navigation callback, onBack, for leaving the greeting screen.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.voicemail

interface ProfileVoicemailGreetingScreenTransitions {
    fun onBack()
}
