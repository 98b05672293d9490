/*
 * Back and close from presence status selection pop one screen to PROFILE when the step is
 * PRESENCE_STATUS_SELECT. Otherwise they clear the chain through returnToRoot.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions

class SelectStatusRoute(private val router: ProfileSmartRouter) : SelectPresenceStatusScreenTransitions {
    override fun onBack() {
        if (router.currentStep == ProfileStep.PRESENCE_STATUS_SELECT) {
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
