package net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import net.evvotec.sip.data.datasource.xmpp.managers.sms.elements.SmsExtension
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager

/** Finds the server's services (SMS gateway ...) through service discovery, with its cache. */
class ServiceDiscoveryManagerWrapper(connection: XMPPConnection) : XmppManagerBase(connection) {

    /** The jid of the service that carries SMS chats, or null when the server has none. */
    fun getSmsServiceJid(): String? =
        ServiceDiscoveryManager.getInstanceFor(connection()).findService(SmsExtension.NAMESPACE, true)?.toString()

    companion object {
        @JvmField
        val FACTORY = object : XmppManagerFactory<ServiceDiscoveryManagerWrapper>() {
            override fun create(connection: XMPPConnection) = ServiceDiscoveryManagerWrapper(connection)
        }

        @JvmStatic
        fun getInstance(connection: XMPPConnection) = FACTORY.getInstance(connection)
    }
}
