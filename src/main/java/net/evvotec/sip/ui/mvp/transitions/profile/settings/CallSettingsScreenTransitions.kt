/*
 * Declares three parameterless navigation actions for a call settings screen.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.settings

interface CallSettingsScreenTransitions {

    fun openBlockList()

    fun openCallerId()

    fun openVoicemail()
}
