/*
 * Exception subclass whose only content is the message passed to it.
 */
package net.evvotec.sip.domain.model.contact

class ContactAvatarNotFoundException(message: String) : Exception(message)
