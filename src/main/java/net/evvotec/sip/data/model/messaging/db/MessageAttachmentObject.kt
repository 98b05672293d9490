/*
 * Attachment fields: slot url, file name, optional mime type and local path, byte size and pixel
 * dimensions.
 */
package net.evvotec.sip.data.model.messaging.db

data class MessageAttachmentObject(
    val slotUrl: String,
    val fileName: String,
    val mimeType: String?,
    val size: Long,
    val width: Int,
    val height: Int,
    val localPath: String?,
)
