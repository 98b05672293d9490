/*
 * Width, height and optional MIME type of an attached media item.
 */
package net.evvotec.sip.domain.model.messaging.attachments

data class MediaContentInfo(
    val width: Int,
    val height: Int,
    val mimeType: String?
)
