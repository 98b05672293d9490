/*
 * Pairs a chat jid with a flag for whether it holds a mention.
 */
package net.evvotec.sip.data.model.messaging.db

data class MentionChatMarkerEntity(
    val chatJid: String,
    val isMentioned: Boolean,
)
