/*
 * Navigation from the FmFm settings screen to its rules list, its ring settings, or adding a first
 * rule of a given type.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.fmfm

import net.evvotec.sip.domain.model.settings.FmFmSettings

interface ProfileFmFmSettingsScreenTransitions {
    fun onBack()
    fun openRulesList()
    fun openAddFirstRule(ruleType: FmFmSettings.Rule.Type)
    fun openRingSettings()
}
