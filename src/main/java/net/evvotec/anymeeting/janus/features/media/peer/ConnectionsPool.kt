package net.evvotec.anymeeting.janus.features.media.peer

/** Connections in use and connections released for reuse; guarded by the pool itself. */
abstract class ConnectionsPool<T> {
    protected val activeConnections = ArrayList<T>()
    protected val idleConnections = ArrayList<T>()
}
