package net.evvotec.anymeeting.janus.data.model

/** Something received on one of the meeting's sockets; [raw] keeps the text it was read from. */
abstract class SocketEvent {
    var raw: String? = null
}
