/*
 * Socket exception whose message names an invalid message and its response values, with an
 * optional cause.
 */
package net.evvotec.anymeeting.janus.data.model.errors

import net.evvotec.anymeeting.janus.data.model.SocketMessage

class SocketResponseException(
    message: SocketMessage?,
    response: Array<out Any?> = emptyArray(),
    error: Throwable? = null
) : SocketException(
    buildString {
        append("invalid ")
        /**
         * A null message appends the text "null"; a response of "a" and 1 ends the message with
         * "result a, 1".
         */
        append(if (message != null) "${message::class.simpleName} [$message]" else null)
        append(" result ${response.joinToString()}")
    }, error
)
