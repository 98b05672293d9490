/*
 * Handles silent mode settings, which has two entry steps: SILENT_MODE_SETTINGS, set by
 * ProfileScreenRoute, and SILENT_MODE_SETTINGS_WITHOUT_PROFILE. The step chosen at entry is
 * carried into the schedule screen, so its route can return along the same branch.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeSettingsTransitions

class SilentModeSettingsRoute(
    private val router: ProfileSmartRouter
) : SilentModeSettingsTransitions {

    /**
     * There are two entry steps. SILENT_MODE_SETTINGS returns to PROFILE, while the
     * WITHOUT_PROFILE variant sets NONE and calls router.finishChain(), the same as returnToRoot.
     */
    override fun onBack() {
        when (router.currentStep) {
            ProfileStep.SILENT_MODE_SETTINGS -> {
                router.currentStep = ProfileStep.PROFILE
                router.router.exit()
            }

            ProfileStep.SILENT_MODE_SETTINGS_WITHOUT_PROFILE -> {
                router.currentStep = ProfileStep.NONE
                router.router.finishChain()
            }

            else ->
                router.returnToRoot()
        }
    }

    /**
     * Close is identical to back, including both entry branches.
     */
    override fun onClose() {
        onBack()
    }

    override fun openSilentModeSchedule() {
        // Maps each entry step to its schedule counterpart; for example, SILENT_MODE_SETTINGS
        // becomes SILENT_MODE_SCHEDULE_SETTINGS.
        when (router.currentStep) {
            ProfileStep.SILENT_MODE_SETTINGS -> {
                router.currentStep = ProfileStep.SILENT_MODE_SCHEDULE_SETTINGS
            }

            ProfileStep.SILENT_MODE_SETTINGS_WITHOUT_PROFILE -> {
                router.currentStep = ProfileStep.SILENT_MODE_SCHEDULE_SETTINGS_WITHOUT_PROFILE
            }

            else -> {}
        }
        // The screen is pushed even when the step matched neither case, and the step then stays as
        // it was. Back from the schedule then clears the chain, unless the step was already one of
        // the two schedule steps.
        router.router.navigateTo(FragmentScreen { Screens.SilentModeScheduleSettingsScreenCreator().create(it) })
    }
}
