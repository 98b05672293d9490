package net.evvotec.anymeeting.janus.data.datasource.network.socket

internal suspend inline fun SocketConnectionImpl.sessionStartFailure(e: Throwable) {
    logger.e("Session start fail", e)
    // Unlike the keep-alive path, this passes forceNew = true.
    reconnectJanus(soft = true, forceNew = true)
}
