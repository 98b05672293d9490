package net.evvotec.anymeeting.janus.data.datasource.network.socket

internal suspend inline fun SocketConnectionImpl.sessionStartFailure(e: Throwable) {
    logger.e("Session start fail", e)
    // Unlike the keep-alive path, this drops the session.
    reconnectJanus(isRetry = true, resetSession = true)
}
