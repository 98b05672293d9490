/*
 * Base socket message with an event name, an optional message and nullable generic data, all set
 * at construction.
 */
package net.evvotec.anymeeting.janus.data.model.node

import net.evvotec.anymeeting.janus.data.model.SocketMessage

abstract class NodeSocketRequest<T>(
    val event: String,
    val message: String?,
    val data: T?,
) : SocketMessage() {

    override fun toString(): String {
        return "Event: ${event}, message: $message, data: ${dataString()}"
    }
}
