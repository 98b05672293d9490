/*
 * Pairs a chat JID with its mark-as-unread sign.
 */
package net.evvotec.sip.domain.model.messaging

data class ChatMarkedAsUnreadSign(val chatJid: String, val markedAsUnreadSign: MarkAsUnreadSign)
