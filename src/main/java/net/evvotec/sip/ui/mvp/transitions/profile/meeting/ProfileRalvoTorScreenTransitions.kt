/*
 * Declares one navigation callback, onBack, for leaving this screen.
 */
package net.evvotec.sip.ui.mvp.transitions.profile.meeting

interface ProfileRalvoTorScreenTransitions {
    fun onBack()
}
