/*
 * Query key for message statuses: a chat jid and a message id.
 */
package net.evvotec.sip.data.model.messaging.db

class RecentMessageStatusesRequest(
    val chatJid: String,
    val messageId: String,
)
