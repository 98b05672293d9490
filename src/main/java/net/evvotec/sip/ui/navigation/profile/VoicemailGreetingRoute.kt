/*
 * Back from the voicemail greeting screen pops to VOICEMAIL_SETTINGS when the step is
 * VOICEMAIL_GREETING, as VoicemailSettingsRoute sets it. Otherwise the chain is cleared.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailGreetingScreenTransitions

class VoicemailGreetingRoute(
    private val router: ProfileSmartRouter
) : ProfileVoicemailGreetingScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.VOICEMAIL_GREETING) {
            router.currentStep = ProfileStep.VOICEMAIL_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }
}
