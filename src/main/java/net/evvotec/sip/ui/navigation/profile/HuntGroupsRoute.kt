/*
 * Back from hunt groups pops one screen to PROFILE when the step is HUNT_GROUPS, as
 * ProfileScreenRoute sets it. Any other step clears the chain.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.HuntGroupsScreenTransitions

class HuntGroupsRoute(
    private val router: ProfileSmartRouter
) : HuntGroupsScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.HUNT_GROUPS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }
}
