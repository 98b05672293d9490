package net.evvotec.anymeeting.janus.data.model

/**
 * Something the meeting sends over one of its sockets (node, gateway or stats). [toJson] is the
 * payload text; null when the message carries none.
 */
abstract class SocketMessage {
    abstract fun toJson(): String?

    /** What the socket logs instead of the payload, when set. */
    open val logData: String? get() = null

    /** What the node socket logs instead of the event and its arguments, when set. */
    open val logDescription: String? get() = null

    fun dataString(): String? = toJson()
}
