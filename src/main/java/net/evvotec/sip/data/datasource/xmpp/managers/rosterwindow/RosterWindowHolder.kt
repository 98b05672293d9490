package net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper

/**
 * The roster window of the connection: the jids whose presence the client wants (the account's
 * own at least); refresh sends it to the server while the window is active. storage names the
 * account's IPS domain.
 */
class RosterWindowHolder(val storage: IIpsDomainStorage) {
    var rosterWindowManager: RosterWindowManager? = null
    var serviceDiscoveryManager: ServiceDiscoveryManagerWrapper? = null
    /** The window last sent, or null when it must be sent again. */
    var currentRequest: Set<String>? = null
    val rosterState = RosterState()
    private val window = LinkedHashSet<String>()
    private var userJid: String? = null

    class RosterState {
        @Volatile
        var isActive = false
    }

    fun setUserJid(jid: String) {
        userJid = jid
    }

    /** Adds jid to the window (or removes it) and sends the window if it changed. */
    fun update(jid: String, add: Boolean) {
        synchronized(this) {
            if (add) window.add(jid) else window.remove(jid)
        }
        refresh(false)
    }

    /** Sends the window when active and changed since the last send (or always when force). */
    @Synchronized
    fun refresh(force: Boolean) {
        val manager = rosterWindowManager ?: return
        if (!rosterState.isActive) return
        val request = window.toMutableSet().apply { userJid?.let { add(it) } }
        if (force || request != currentRequest) {
            if (manager.updateRosterWindow(request)) currentRequest = request
        }
    }
}
