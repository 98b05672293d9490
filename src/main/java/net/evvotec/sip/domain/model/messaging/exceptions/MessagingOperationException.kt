/*
 * Base exception for messaging failures, built from a message, a wrapped exception, or both.
 */
package net.evvotec.sip.domain.model.messaging.exceptions

open class MessagingOperationException : Exception {
    constructor(message: String) : super(message)
    constructor(e: Exception?) : super(e)
    constructor(message: String?, cause: Throwable) : super(message, cause)
}
