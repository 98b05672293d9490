/*
 * Navigation from the new message screen, including opening a created chat by its jid.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface NewMessageScreenTransitions {
    fun onBack()
    fun onSmsContacts()
    fun onChatCreated(chatJid: String)
    fun onAddSmsParticipants()
    fun next()
}
