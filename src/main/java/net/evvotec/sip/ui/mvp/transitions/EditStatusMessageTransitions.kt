/*
 * Navigation callbacks that the edit status message screen calls to go back or close.
 */
package net.evvotec.sip.ui.mvp.transitions

interface EditStatusMessageTransitions {
    fun onBack()
    fun onClose()
}
