/*
 * Returns from the rule editor to the screen that opened it, chosen by the step that screen
 * recorded. Close behaves exactly like back.
 */
package net.evvotec.sip.ui.navigation.profile

import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmEditRuleScreenTransitions

class FmFmEditRuleRoute(
    private val router: ProfileSmartRouter
) : ProfileFmFmEditRuleScreenTransitions {

    override fun onBack() {
        // FmFmSettingsRoute sets FMFM_ADD_FIRST_RULE, so back lands on FMFM_SETTINGS. The add and
        // edit steps come from FmFmRulesListRoute, so back lands on FMFM_RULES_LIST. Any other
        // step clears the chain.
        when (router.currentStep) {
            ProfileStep.FMFM_ADD_FIRST_RULE -> {
                router.currentStep = ProfileStep.FMFM_SETTINGS
                router.router.exit()
            }

            ProfileStep.FMFM_ADD_RULE, ProfileStep.FMFM_EDIT_RULE -> {
                router.currentStep = ProfileStep.FMFM_RULES_LIST
                router.router.exit()
            }

            else -> router.returnToRoot()
        }
    }

    override fun onClose() {
        onBack()
    }
}
