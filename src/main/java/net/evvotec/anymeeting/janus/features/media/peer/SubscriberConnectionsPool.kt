/*
 * Hands out subscriber peer connections keyed by their configuration and keeps released ones for
 * reuse. obtain returns the active connection whose config equals the request; otherwise it
 * revives an idle one or builds a new one from the factory's socket and peer factory. release
 * moves a connection from the active list to the idle list. Both methods work under this object's
 * lock, so the lists change only while it is held.
 */
package net.evvotec.anymeeting.janus.features.media.peer

import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class SubscriberConnectionsPool(
    val connectionFactory: RtcConnectionFactory,
) : ConnectionsPool<PeerConnectionSubscriber>() {

    fun obtain(config: ConfigurationSubscriberConnection): PeerConnectionSubscriber {
        val result = synchronized(this) {
            // Example: calling obtain(A) twice returns the same instance and adds it to the active
            // list only once, because .also runs only on the idle or new branch. After release(A),
            // a call to obtain(B) takes that same instance and gives it config B.
            activeConnections.firstOrNull { it.getConnectionConfig() == config }
                // Reuse an idle connection before creating a new one
                ?: (idleConnections.removeFirstOrNull()
                    ?: PeerConnectionSubscriber(
                        connectionFactory.socketConnection,
                        connectionFactory.peerFactory,
                        connectionFactory.peerFactory.getAttendantInfo(),
                        connectionFactory.createPluginData(),
                        config
                    )).also {
                        // Set inside the lock, so a reused idle connection takes on the requested config.
                        it.connectionConfig.value = config
                        activeConnections.add(it)
                    }
        }
        return result
    }

    fun release(config: ConfigurationSubscriberConnection) {
        synchronized(this) {
            // A config that matches no active connection finds nothing and leaves both lists
            // unchanged.
            val connection = activeConnections.firstOrNull { it.getConnectionConfig() == config }
            if (connection != null) {
                // JVM monitors are re-entrant, so taking this same lock again inside the outer
                // block does not block.
                synchronized(this) {
                    if (activeConnections.remove(connection)) {
                        idleConnections.add(connection)
                    }
                }
            }
        }
    }
}
