/*
 * Back and close from the ring settings screen pop one screen to FMFM_SETTINGS when the step is
 * FMFM_RING_SETTINGS. Otherwise they clear the chain through returnToRoot.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRingSettingsScreenTransitions

class FmFmRingSettingsRoute(
    private val router: ProfileSmartRouter
) : ProfileFmFmRingSettingsScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.FMFM_RING_SETTINGS) {
            router.currentStep = ProfileStep.FMFM_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun onClose() {
        onBack()
    }
}
