/*
 * Navigation callbacks that the company SMS contacts screen calls when done or closed.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface CompanySmsContactsScreenTransitions {
    fun onDone()
    fun onClose()
}
