package net.evvotec.anymeeting.janus.data.model.connection

/** State of a meeting socket; callers compare ranges, so the order is the order of a connection. */
enum class ConnectionState {
    IDLE,
    STARTING,
    CONNECTING,
    CONNECTED,
    LOGGED_IN,
    STARTED,
    RECONNECTING,
    RECONNECT_LIMITED,
    RECONNECT_LIMIT_REACHED,
    DISCONNECTED,
    ERROR;

    /** Never connected or closed on purpose: there is nothing to close or reconnect. */
    fun isClosed(): Boolean = this == IDLE || this == DISCONNECTED

    fun isTransitionBlocked(): Boolean = isClosed()
}
