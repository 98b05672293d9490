package net.evvotec.anymeeting.janus.data.model.connection

/**
 * State of a meeting socket. The analytics (FireFlowManager) report RECONNECTING to ERROR, and the
 * sockets take STARTING..STARTED as a connection under way.
 */
enum class ConnectionState {
    IDLE,
    RECONNECTING,
    STARTING,
    STARTED,
    DISCONNECTED,
    ERROR,
    CONNECTING,
    CONNECTED,
    LOGGED_IN,
    RECONNECT_LIMITED,
    RECONNECT_LIMIT_REACHED;

    /** Never connected or closed on purpose: there is nothing to close or reconnect. */
    fun isClosed(): Boolean = this == IDLE || this == DISCONNECTED

    fun isTransitionBlocked(): Boolean = isClosed()
}
