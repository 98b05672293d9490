/*
 * Open base that TooMuchDiffsException and TooMuchReactionUpdatesException extend, with an
 * optional cause.
 */
package net.evvotec.sip.data.model.messaging.exceptions

open class XmppOperationException : Exception {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Exception) : super(message, cause)
}
