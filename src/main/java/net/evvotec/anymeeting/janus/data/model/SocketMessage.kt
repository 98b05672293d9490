package net.evvotec.anymeeting.janus.data.model

/**
 * Something the meeting sends over one of its sockets (node, gateway or stats). [toJson] is the
 * payload text; null when the message carries none.
 */
abstract class SocketMessage {
    abstract fun toJson(): String?

    fun dataString(): String? = toJson()
}
