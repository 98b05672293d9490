package net.evvotec.anymeeting.janus.data.datasource.network.socket

/**
 * Logs the failure and asks for a soft reconnect, keeping the session.
 */
internal suspend inline fun SocketConnectionImpl.keepAliveTimeout(e: Throwable) {
    logger.e("Janus keepalive timeout", e)
    reconnectJanus(isRetry = true)
}
