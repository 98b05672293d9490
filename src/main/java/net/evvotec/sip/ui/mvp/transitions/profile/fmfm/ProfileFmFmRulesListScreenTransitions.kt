/*
 * Navigation from the FmFm rules list: back, close, or a rule editor; adding a rule passes its
 * type, and editing one also passes its index.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.fmfm

import net.evvotec.sip.domain.model.settings.FmFmSettings

interface ProfileFmFmRulesListScreenTransitions {
    fun onBack()
    fun onClose()
    fun openAddRule(ruleType: FmFmSettings.Rule.Type)
    fun openEditRule(ruleType: FmFmSettings.Rule.Type, ruleIndex: Int)
}
