/*
 * Navigation callbacks for this screen: back, close, or opening the schedule.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.silentmode

interface SilentModeSettingsTransitions {
    fun onBack()
    fun onClose()
    fun openSilentModeSchedule()
}
