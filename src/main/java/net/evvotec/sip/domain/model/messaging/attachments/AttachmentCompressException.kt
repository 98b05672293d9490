/*
 * Exception about attachment compression, with a message chosen by whoever throws it.
 */
package net.evvotec.sip.domain.model.messaging.attachments

class AttachmentCompressException(message: String) : Exception(message)
