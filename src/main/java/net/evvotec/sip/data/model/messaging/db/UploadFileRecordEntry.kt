/*
 * Stores one chat file upload's state (source, size, dimensions, URLs, headers, error code, load
 * state and progress), with an id that may be null.
 */
package net.evvotec.sip.data.model.messaging.db

data class UploadFileRecordEntry(
    val chatJid: String,
    val originalUri: String?,
    val localFilePath: String?,
    val fileName: String,
    val fileSize: Long,
    val mimeType: String?,
    val fileWidth: Int?,
    val fileHeight: Int?,
    val downloadUrl: String?,
    val uploadUrl: String?,
    val headers: String?,
    val error: Int?,
    val loadState: Int,
    val loadProgress: Int,
    val id: Int?
)
