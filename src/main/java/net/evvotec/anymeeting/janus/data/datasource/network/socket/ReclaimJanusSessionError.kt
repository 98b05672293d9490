/*
 * Logs a failed session reclaim, then calls reconnectJanus with flags true, true, false.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

internal suspend fun SocketConnectionImpl.onReclaimJanusSessionError(e: Throwable) {
    logger.e("Session reclaim failed", e)
    reconnectJanus(true, true, false)
}
