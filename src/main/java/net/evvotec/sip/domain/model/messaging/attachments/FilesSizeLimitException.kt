/*
 * Exception for going over the upload size limit; it carries no message.
 */
package net.evvotec.sip.domain.model.messaging.attachments

class FilesSizeLimitException : Exception()
