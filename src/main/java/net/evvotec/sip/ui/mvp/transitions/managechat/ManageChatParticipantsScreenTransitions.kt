/*
 * Navigation from the chat participants screen: back, finish, or adding participants to the chat
 * given by its jid.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface ManageChatParticipantsScreenTransitions {
    fun onAddParticipants(chatJid: String)
    fun onBack()
    fun onFinish()
}
