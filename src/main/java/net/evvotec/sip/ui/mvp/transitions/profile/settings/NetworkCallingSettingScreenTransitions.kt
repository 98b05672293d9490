/*
 * Declares actions for a network calling settings screen, including passing an enabled flag.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.settings

interface NetworkCallingSettingScreenTransitions {
    fun openNetworkSettings()

    fun setNetworkCallingEnabled(isEnabled: Boolean)

    fun openLearnMore()
}
