package net.evvotec.sip.data.repository.messaging

import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException

class CloseLightConnectionsTask(
    val repository: MessagingConnectionRepository,
) : Runnable {

    override fun run() {
        repository.logger.trace("Close light connection started...")

        // Holding repository.lock keeps the map from changing while each connection is closed and
        // the map is cleared.
        synchronized(repository.lock) {
            repository.connections.forEach { (_, connection) ->
                val abstractConnection =
                    connection as AbstractXMPPConnection

                // Only NotConnectedException is caught; any other exception leaves the loop and
                // skips clear().
                try {
                    abstractConnection.P()
                } catch (e: SmackException.NotConnectedException) {
                    // Not connected any more: shut the connection down directly
                    synchronized(abstractConnection) {
                        abstractConnection.l0()
                        abstractConnection.L()
                    }
                }
            }

            // Entries are dropped only after every connection has been handled.
            repository.connections.clear()
        }
        repository.logger.trace("Close light connection completed")
    }
}
