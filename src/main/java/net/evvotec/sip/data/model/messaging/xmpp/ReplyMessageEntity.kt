package net.evvotec.sip.data.model.messaging.xmpp

/** The quoted message of a reply: its id, the reply's uid, author resource, text and attachment. */
data class ReplyMessageEntity(
    val messageId: String,
    val replyUid: String,
    val subType: MessageSubTypeEntity,
    val timestamp: Long,
    val resource: String,
    val text: String,
    val attachmentExtension: IXmppMessageExtension?
)
