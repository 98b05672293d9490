package net.evvotec.sip.data.model.messaging.db

/** A new count of unread messages: of the chat [chatJid], or of all chats when it is null. */
data class UnreadCounterUpdate(@JvmField val count: Int, @JvmField val chatJid: String?)
