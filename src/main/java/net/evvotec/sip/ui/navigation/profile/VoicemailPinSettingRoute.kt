/*
 * Back and close from the voicemail pin setting screen pop to VOICEMAIL_SETTINGS when the step is
 * VOICEMAIL_PIN_SETTINGS. Otherwise they clear the chain through returnToRoot.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailPinSettingScreenTransitions

class VoicemailPinSettingRoute(
    private val router: ProfileSmartRouter
) : ProfileVoicemailPinSettingScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.VOICEMAIL_PIN_SETTINGS) {
            router.currentStep = ProfileStep.VOICEMAIL_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun onClose() {
        onBack()
    }
}
