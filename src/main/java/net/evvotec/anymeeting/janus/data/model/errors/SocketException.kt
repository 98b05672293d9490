/*
 * Open base of the response and timeout exceptions; the cause is optional.
 */
package net.evvotec.anymeeting.janus.data.model.errors

open class SocketException : Exception {

    constructor(msg: String) : super(msg, null)

    constructor(msg: String, cause: Throwable?) : super(msg, cause)
}
