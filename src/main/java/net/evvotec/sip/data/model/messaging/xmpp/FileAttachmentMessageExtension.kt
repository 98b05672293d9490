package net.evvotec.sip.data.model.messaging.xmpp

/** A file sent with a message, as carried by the attachment element. */
data class FileAttachmentMessageExtension(
    val fileName: String,
    val size: Long,
    val url: String,
    val width: Int?,
    val height: Int?
) : IXmppMessageExtension
