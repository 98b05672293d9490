/*
 * Holds a message status together with the optional id of its message.
 */
package net.evvotec.sip.data.model.messaging.db

class RecentMessageStatusesResult(
    val messageId: String?,
    val messageStatus: MessageStatus,
)
