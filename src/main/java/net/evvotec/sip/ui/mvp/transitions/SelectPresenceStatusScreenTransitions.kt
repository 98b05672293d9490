/*
 * Navigation callbacks that the presence status selection screen calls to go back or close.
 */
package net.evvotec.sip.ui.mvp.transitions

interface SelectPresenceStatusScreenTransitions {
    fun onBack()
    fun onClose()
}
