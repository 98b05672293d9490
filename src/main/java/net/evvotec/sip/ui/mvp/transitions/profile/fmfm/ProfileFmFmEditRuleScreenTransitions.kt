/*
 * Navigation callbacks that the FmFm edit rule screen calls to go back or close.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.fmfm

interface ProfileFmFmEditRuleScreenTransitions {
    fun onBack()
    fun onClose()
}
