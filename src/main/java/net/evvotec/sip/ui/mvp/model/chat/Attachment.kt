package net.evvotec.sip.ui.mvp.model.chat

/**
 * A message attachment as a chat row shows it. [id] is the attachment's URL, which tells
 * attachments apart.
 */
data class Attachment(
    val name: String,
    val id: String,
    val mimeType: String?,
    val size: Long,
    val width: Int,
    val height: Int,
    val loadFileStatus: UiLoadFileStatus
)
