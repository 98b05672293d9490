/*
 * Declares one navigation callback, onBack, for leaving the schedule screen.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.silentmode

interface SilentModeScheduleSettingsTransitions {
    fun onBack()
}
