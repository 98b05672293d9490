/*
 * Back and close from voicemail addresses pop one screen to VOICEMAIL_SETTINGS when the step is
 * VOICEMAIL_ADDRESSES, as VoicemailSettingsRoute sets it. Otherwise the chain is cleared.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailAddressesScreenTransitions

class VoicemailAddressesRoute(
    private val router: ProfileSmartRouter
) : ProfileVoicemailAddressesScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.VOICEMAIL_ADDRESSES) {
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
