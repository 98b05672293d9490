/*
 * Navigation steps of the chat name screen: back, next or finish.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface ManageChatNameScreenTransitions {
    fun onBack()
    fun next()
    fun onFinish()
}
