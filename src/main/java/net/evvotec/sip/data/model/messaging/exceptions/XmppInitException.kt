/*
 * Exception that always requires both a message and the underlying cause exception.
 */
package net.evvotec.sip.data.model.messaging.exceptions

class XmppInitException(message: String, cause: Exception) : Exception(message, cause)
