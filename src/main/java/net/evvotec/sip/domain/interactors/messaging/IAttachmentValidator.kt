package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecordError

/** Checks an attachment about to be added to a chat's message. */
interface IAttachmentValidator {
    /** The rule the attachment breaks, or null when it may be sent. */
    fun validateAttachment(
        existingAttachments: List<UploadFileRecord>,
        uploadFileRecord: UploadFileRecord,
        chatJid: String
    ): UploadFileRecordError?
}
