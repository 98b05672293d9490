package net.evvotec.sip.domain.model.messaging

/** A chat's new count of unread messages. */
data class UnreadCounterUpdate(val chatJid: String?, val count: Int)
