/*
 * Back from the silent mode schedule follows the branch the settings screen chose. The plain
 * schedule step pops to SILENT_MODE_SETTINGS, and the WITHOUT_PROFILE step pops to
 * SILENT_MODE_SETTINGS_WITHOUT_PROFILE. Any other step clears the chain.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeScheduleSettingsTransitions

class SilentModeScheduleSettingsRoute(
    private val router: ProfileSmartRouter
) : SilentModeScheduleSettingsTransitions {

    override fun onBack() {
        when (router.currentStep) {
            ProfileStep.SILENT_MODE_SCHEDULE_SETTINGS -> {
                router.currentStep = ProfileStep.SILENT_MODE_SETTINGS
                router.router.exit()
            }

            ProfileStep.SILENT_MODE_SCHEDULE_SETTINGS_WITHOUT_PROFILE -> {
                router.currentStep = ProfileStep.SILENT_MODE_SETTINGS_WITHOUT_PROFILE
                router.router.exit()
            }

            else ->
                router.returnToRoot()
        }
    }
}
