package net.evvotec.sip.data.datasource.xmpp.managers

import java.util.WeakHashMap
import org.jivesoftware.smack.XMPPConnection

/**
 * Keeps one manager per connection, made by create on first request.
 */
abstract class XmppManagerFactory<T : XmppManagerBase> {

    private val instances = WeakHashMap<XMPPConnection, XmppManagerBase>()

    abstract fun create(connection: XMPPConnection): XmppManagerBase

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getInstance(connection: XMPPConnection): T =
        instances.getOrPut(connection) { create(connection) } as T
}
