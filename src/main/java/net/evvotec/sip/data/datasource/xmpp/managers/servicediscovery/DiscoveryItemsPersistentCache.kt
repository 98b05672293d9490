package net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery

import org.jivesoftware.smackx.disco.packet.DiscoverItems

/** Keeps the services a server lists (disco#items) across runs, keyed by the server's caps version. */
interface DiscoveryItemsPersistentCache {
    fun addDiscoverItemsByNodePersistent(nodeVer: String, items: DiscoverItems)

    fun lookup(nodeVer: String): DiscoverItems?

    companion object {
        /** The cache all connections share; the connection factory sets it. */
        @JvmStatic
        var instance: DiscoveryItemsPersistentCache? = null
    }
}
