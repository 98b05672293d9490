/*
 * Pairs a chat JID with its mute status.
 */
package net.evvotec.sip.domain.model.messaging

data class ChatMuteStatus(val chatJid: String, val muteStatus: MuteStatus)
