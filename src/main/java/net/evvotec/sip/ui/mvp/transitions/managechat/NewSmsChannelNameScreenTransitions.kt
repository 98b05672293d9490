/*
 * Navigation after a new SMS channel is named: open it by its jid, or add participants.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface NewSmsChannelNameScreenTransitions {
    fun onChannelCreated(chatJid: String)
    fun onAddSmsParticipants()
}
