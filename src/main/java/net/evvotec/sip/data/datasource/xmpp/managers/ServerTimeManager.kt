package net.evvotec.sip.data.datasource.xmpp.managers

import java.util.WeakHashMap
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.time.EntityTimeManager

/**
 * The server's clock, per connection: how far the local clock runs ahead of the server's
 * (XEP-0202 entity time), asked once per connection and kept.
 */
class ServerTimeManager {

    /** Local time minus server time, in milliseconds, per connection. */
    val serverTimeOffsets: MutableMap<XMPPConnection, Long> = WeakHashMap()

    /**
     * The server's current time: the local clock corrected by the connection's offset. Without a
     * stored offset the server is asked once; when it can't tell, the local clock is used.
     */
    fun achievedServerTime(connection: XMPPConnection): Long {
        val offset = synchronized(serverTimeOffsets) { serverTimeOffsets[connection] } ?: requestOffset(connection)
        return System.currentTimeMillis() - (offset ?: 0L)
    }

    private fun requestOffset(connection: XMPPConnection): Long? = try {
        val time = EntityTimeManager.getInstanceFor(connection).getTime(connection.xmppServiceDomain)
        (System.currentTimeMillis() - time.time.time).also { synchronized(serverTimeOffsets) { serverTimeOffsets[connection] = it } }
    } catch (e: Exception) {
        null
    }
}
