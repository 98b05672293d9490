package net.evvotec.anymeeting.janus.data.model.errors

/** The socket is not connected, so nothing could be sent. */
class SocketConnectionException : Exception("socket not connected")
