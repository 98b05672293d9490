/*
 * Navigation callbacks that the FmFm ring settings screen calls to go back or close.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.fmfm

interface ProfileFmFmRingSettingsScreenTransitions {
    fun onBack()
    fun onClose()
}
