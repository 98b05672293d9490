/*
 * Upload failure that carries the UploadFileRecord involved, so handlers can reach it.
 */
package net.evvotec.sip.data.model.messaging.exceptions

import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord

class FileUploadException(
    message: String,
    val uploadRecord: UploadFileRecord
) : Exception(message)
