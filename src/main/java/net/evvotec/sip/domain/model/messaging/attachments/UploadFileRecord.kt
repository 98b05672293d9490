package net.evvotec.sip.domain.model.messaging.attachments

import android.net.Uri

/**
 * Record to link user chosen file to files queue for upload
 *
 * [chatJid] - target thread jid
 *
 * [originalUri] - original uri provided by selector
 *
 * [localFilePath] - path to local copy of file (could be null)
 *
 * [fileName] - extracted file name
 *
 * [fileSize] - size of file
 *
 * [mediaContentInfo] - media dimensions and mime type (could be null)
 *
 * [loadFileStatus] - load status of the file
 *
 * [slot] - file slot to upload file (could be null at start)
 *
 * [error] - error for file upload
 *
 * [isMms] - whether file should be sent as MMS
 */
data class UploadFileRecord(
    val chatJid: String,
    val originalUri: Uri,
    var localFilePath: String? = null,
    val fileName: String,
    var fileSize: Long = 0,
    var mediaContentInfo: MediaContentInfo? = null,
    val loadFileStatus: LoadFileStatus = LoadFileStatus(),
    var slot: Slot? = null,
    var error: UploadFileRecordError? = null,
    var isMms: Boolean = false
) {
    /**
     * Only loadFileStatus is copied here; slot, error, mediaContentInfo and originalUri keep the
     * same references as the source record.
     */
    fun copy() = UploadFileRecord(
        chatJid = chatJid,
        originalUri = originalUri,
        localFilePath = localFilePath,
        fileName = fileName,
        fileSize = fileSize,
        mediaContentInfo = mediaContentInfo,
        loadFileStatus = loadFileStatus.copy(),
        slot = slot,
        error = error,
        isMms = isMms,
    )
}
