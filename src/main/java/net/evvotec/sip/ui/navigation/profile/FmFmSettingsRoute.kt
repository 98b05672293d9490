/*
 * Leads out of the FmFm settings screen. Back pops to PROFILE when the step matches and clears the
 * chain otherwise. Each open method records the step its child's route will check, then pushes
 * that child's screen.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmSettingsScreenTransitions

class FmFmSettingsRoute(
    private val router: ProfileSmartRouter
) : ProfileFmFmSettingsScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.FMFM_SETTINGS) {
            router.currentStep = ProfileStep.PROFILE
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun openRulesList() {
        router.currentStep = ProfileStep.FMFM_RULES_LIST
        router.router.navigateTo(FragmentScreen { Screens.FmFmRulesListScreenCreator().create(it) })
    }

    /**
     * Opens the same editor as FmFmRulesListRoute.openAddRule with a null index. It sets
     * FMFM_ADD_FIRST_RULE instead, so back from the editor restores FMFM_SETTINGS rather than
     * FMFM_RULES_LIST.
     */
    override fun openAddFirstRule(ruleType: FmFmSettings.Rule.Type) {
        router.currentStep = ProfileStep.FMFM_ADD_FIRST_RULE
        router.router.navigateTo(
            Screens.createFmFmEditRuleScreen(ruleType, null)
        )
    }

    override fun openRingSettings() {
        router.currentStep = ProfileStep.FMFM_RING_SETTINGS
        router.router.navigateTo(
            FragmentScreen { Screens.FmFmRingSettingsScreenCreator().create(it) }
        )
    }
}
