/*
 * Back from the screen opened by ProfileScreenRoute.openRalvoTor pops to PROFILE when the step is
 * MEETING_SETTINGS. Any other step clears the chain.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.meeting.ProfileRalvoTorScreenTransitions

class RalvoTorRoute(
    private val router: ProfileSmartRouter
) : ProfileRalvoTorScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.MEETING_SETTINGS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }
}
