/*
 * Records one status of a message in a chat, with its timestamp and whether the status is
 * incoming.
 */
package net.evvotec.sip.data.model.messaging.db

import net.evvotec.sipdata.utils.time.TimeUtils

class MessageStatusEntry(
    val messageId: String,
    override val chatJid: String,
    val timestamp: Long,
    val isIncomingStatus: Boolean,
    val status: MessageStatus
) : IChatJidProvider {

    /**
     * Prints a bracketed key:value list with the timestamp formatted by TimeUtils.
     */
    override fun toString(): String {
        return "[messageId:$messageId, chatJid:$chatJid, isIncomingStatus:$isIncomingStatus, status:$status, timestamp:${
            TimeUtils.formatTimestampOrNotSet(
                timestamp
            )
        }]"
    }
}
