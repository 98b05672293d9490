/*
 * Checks whether a file can be attached to a chat message and returns the first error that
 * applies, or null if the file passes. The checks run in a fixed order: a duplicate in the same
 * chat first, then the MMS format and size rules, then the general size cap for files that are not
 * MMS.
 */
package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError.DUPLICATE
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError.MMS_FILE_SIZE_LIMIT
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError.MMS_INVALID_FILE_FORMAT
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError.SIZE_LIMIT
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import net.evvotec.sip.utils.io.IFilesUtil

class AttachmentValidator(
    private val attachmentsRepository: IAttachmentsRepository,
    private val localFileRepository: ILocalFilesRepository,
    private val filesUtil: IFilesUtil
) : IAttachmentValidator {

    override fun validateAttachment(
        existingAttachments: List<UploadFileRecord>,
        uploadFileRecord: UploadFileRecord,
        chatJid: String
    ): UploadFileRecordError? {
        val duplicateFound =
            existingAttachments.find {
                // A record counts as a duplicate only when it is in the same chat and its original
                // URI has the same string form, so the same file attached in another chat passes.
                it.chatJid == chatJid && it.originalUri.toString() == uploadFileRecord.originalUri.toString()
            } != null
        return when {
            duplicateFound -> DUPLICATE
            // MMS records never reach the general size check below, so this branch alone decides
            // their result.
            uploadFileRecord.isMms -> {
                val mimeType = filesUtil.getMimeType(uploadFileRecord.fileName)
                val fileSize: Long = uploadFileRecord.fileSize
                val isUploadable = attachmentsRepository.isUploadable(uploadFileRecord)
                when {
                    // The format check runs before the size check, so an MMS file that fails both
                    // reports MMS_INVALID_FILE_FORMAT. The format is invalid when the file's name
                    // gives no MIME type.
                    mimeType == null ->
                        MMS_INVALID_FILE_FORMAT

                    // The 800 KiB limit (819200 bytes) applies only when the repository reports
                    // the record as not uploadable, so a 900 KiB file that is uploadable passes.
                    !isUploadable && fileSize > 800 * 1024 ->
                        MMS_FILE_SIZE_LIMIT

                    else -> null
                }
            }

            // The bound is inclusive: a file of exactly 104857600 bytes (100 MiB) already gets
            // SIZE_LIMIT.
            uploadFileRecord.fileSize >= 100L * 1024 * 1024 ->
                SIZE_LIMIT

            else -> null
        }
    }
}
