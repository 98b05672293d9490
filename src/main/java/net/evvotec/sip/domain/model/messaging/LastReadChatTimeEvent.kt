/*
 * A chat's last read time moved to timestamp.
 */
package net.evvotec.sip.domain.model.messaging

data class LastReadChatTimeEvent(val chatJid: String, val timestamp: Long)
