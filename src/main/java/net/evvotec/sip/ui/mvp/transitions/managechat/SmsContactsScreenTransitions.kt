/*
 * Navigation callbacks that the SMS contacts screen calls to finish or go back.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface SmsContactsScreenTransitions {
    fun onFinish()
    fun onBack()
}
