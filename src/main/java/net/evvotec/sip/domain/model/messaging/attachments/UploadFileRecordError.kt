package net.evvotec.sip.domain.model.messaging.attachments

/** Why an attachment was not uploaded. Read by ordinal (ChatPresenterCallback's error texts, stored rows): keep the order. */
enum class UploadFileRecordError { SIZE_LIMIT, MMS_FILE_SIZE_LIMIT, MMS_INVALID_FILE_FORMAT, DUPLICATE, FILE_NOT_FOUND, UPLOAD_FAILED }
