/*
 * Navigation steps of the new SMS channel participants screen: finish, back or next.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface NewSmsChannelParticipantsScreenTransitions {
    fun onFinish()
    fun onBack()
    fun next()
}
