/*
 * Drives the rule list screen. Back or close pops to FMFM_SETTINGS. Both open methods push the
 * same rule editor but record different steps, so FmFmEditRuleRoute knows to come back here.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRulesListScreenTransitions

class FmFmRulesListRoute(
    private val router: ProfileSmartRouter
) : ProfileFmFmRulesListScreenTransitions {

    override fun onBack() {
        if (router.currentStep == ProfileStep.FMFM_RULES_LIST) {
            router.currentStep = ProfileStep.FMFM_SETTINGS
            router.router.exit()
        } else {
            router.returnToRoot()
        }
    }

    override fun onClose() {
        onBack()
    }

    /**
     * Passes a null rule index, whereas openEditRule forwards the chosen index.
     */
    override fun openAddRule(ruleType: FmFmSettings.Rule.Type) {
        router.currentStep = ProfileStep.FMFM_ADD_RULE
        router.router.navigateTo(Screens.createFmFmEditRuleScreen(ruleType, null))
    }

    /**
     * ruleIndex is forwarded as given, and no range check is made here.
     */
    override fun openEditRule(ruleType: FmFmSettings.Rule.Type, ruleIndex: Int) {
        router.currentStep = ProfileStep.FMFM_EDIT_RULE
        router.router.navigateTo(
            Screens.createFmFmEditRuleScreen(ruleType, ruleIndex)
        )
    }
}
