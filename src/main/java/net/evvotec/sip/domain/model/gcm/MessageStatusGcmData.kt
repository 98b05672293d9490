/*
 * Holds one status change for a message in a chat, with its timestamp.
 */
package net.evvotec.sip.domain.model.gcm

import net.evvotec.sip.domain.model.messaging.MessageStatus

data class MessageStatusGcmData(
    val id: String,
    val chatJid: String,
    val messageStatus: MessageStatus,
    val timestamp: Long
)
