/*
 * Socket exception that names the timeout and the awaited message, with no cause.
 */
package net.evvotec.anymeeting.janus.data.model.errors

import net.evvotec.anymeeting.janus.data.model.SocketMessage

class SocketTimeoutException(
    message: SocketMessage?,
    timeoutMs: Long
) : SocketException(
    buildString {
        /**
         * For example, timeoutMs 3000 gives "Timeout 3000 ms waiting for ", then the message part.
         */
        append("Timeout $timeoutMs ms waiting for ")
        append(if (message != null) "${message::class.simpleName} [$message]" else null)
    }
)
