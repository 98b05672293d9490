/*
 * Exception for going over the upload file count; its message text is fixed.
 */
package net.evvotec.sip.domain.model.messaging.attachments

class FilesCountLimitException : Exception("Tried to upload more than 10")
