/*
 * Back and close from the status message editor both pop one screen to PROFILE when the step is
 * EDIT_STATUS_MESSAGE. Otherwise they clear the chain through returnToRoot.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions

class EditStatusRoute(private val router: ProfileSmartRouter) : EditStatusMessageTransitions {
    override fun onBack() {
        if (router.currentStep == ProfileStep.EDIT_STATUS_MESSAGE) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun onClose() {
        onBack()
    }
}
