/*
 * Download failure that carries the MessageAttachment involved, so handlers can reach it.
 */
package net.evvotec.sip.data.model.messaging.exceptions

import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment

class FileDownloadException(
    message: String,
    val attachment: MessageAttachment
) : Exception(message)
