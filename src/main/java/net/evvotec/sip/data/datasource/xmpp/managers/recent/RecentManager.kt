/*
 * Requests recent chat activity in the recent namespace and receives recent results that are
 * pushed for federated rooms. The companion registers the parsers for result IQs and pushed
 * extensions when the class is initialized, and its factory creates managers for a connection. The
 * query methods send a get IQ built by RecentRequestIQ and block in sendRequest for the parsed
 * RecentRequestIQResult. requestFederatedRecent only sends the IQ; the results arrive later inside
 * messages, which the stanza listener added in init hands to listener.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.FederatedRecentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.FederatedRecentIQ
import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.managers.recent.providers.FederatedRecentExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.recent.providers.RecentRequestIQResultProvider
import net.evvotec.sip.data.datasource.xmpp.muclisteners.FederatedRecentListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.ProviderManager

/** The recent chats of the account: asked for on demand, and pushed for federated channels. */
class RecentManager private constructor(connection: XMPPConnection) : XmppManagerBase(connection) {

    /**
     * Receives pushed federated results; while it is null, pushes are still parsed and then
     * dropped.
     */
    var listener: FederatedRecentListener.IFederatedRecentListener? = null

    init {
        // The filter admits only messages that carry the result element in this namespace, which
        // is why the stanza can be cast to Message. A push whose extension yields no result is
        // ignored.
        connection.addAsyncStanzaListener({ stanza ->
            FederatedRecentExtension.fromStanza(stanza as Message)?.recentRequestIQResult?.let { listener?.onRecentResult(it) }
        }, { it is Message && it.hasExtension(RecentRequestIQResult.ELEMENT, NAMESPACE) })
    }

    /** The recent activities after messageId or timestamp (all when both are null), for a push of notificationType. */
    fun requestRecent(messageId: Long?, timestamp: Long?, notificationType: Int?): RecentRequestIQResult =
        sendRequest(RecentRequestIQ(messageId, timestamp, notificationType)) as RecentRequestIQResult

    /** Asks for the recent activities of the federated rooms jids; they arrive as pushes to listener. */
    @Throws(SmackException.NoResponseException::class, XMPPException.XMPPErrorException::class, SmackException.NotConnectedException::class, InterruptedException::class)
    fun requestFederatedRecent(jids: Collection<String>): Boolean = sendIq(FederatedRecentIQ(jids))

    /** The recent activities of the group chats jids. */
    @Throws(SmackException.NoResponseException::class, XMPPException.XMPPErrorException::class, SmackException.NotConnectedException::class, InterruptedException::class)
    fun queryGroupsRecent(jids: Collection<String>): RecentRequestIQResult =
        sendRequest(RecentRequestIQ(null, null, null, jids, "groups")) as RecentRequestIQResult

    /** The recent activities of the chats jids, asked for on demand. */
    @Throws(SmackException.NoResponseException::class, XMPPException.XMPPErrorException::class, SmackException.NotConnectedException::class, InterruptedException::class)
    fun queryByDemandRecent(jids: Collection<String>): RecentRequestIQResult =
        sendRequest(RecentRequestIQ(null, null, null, jids, "on_demand")) as RecentRequestIQResult

    /**
     * Get IQ for recent activity. message_id, timestamp, notification_type and type are written
     * only when non-null, and jids become jid children.
     */
    class RecentRequestIQ(
        private val messageId: Long?, private val timestamp: Long?, private val notificationType: Int?,
        private val jids: Collection<String>? = null, private val kind: String? = null
    ) :
        IQ(ELEMENT, NAMESPACE) {
        init {
            type = Type.get
        }

        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
            optAttribute("message_id", messageId?.toString())
            optAttribute("timestamp", timestamp?.toString())
            optAttribute("notification_type", notificationType?.toString())
            optAttribute("type", kind)
            // With no jids, null or empty, the element is closed empty; for example, jids [a, b]
            // gives a recent_request element with two jid children.
            if (jids.isNullOrEmpty()) setEmptyElement() else rightAngleBracket().apply { jids.forEach { element("jid", it) } }
        }

        companion object {
            const val ELEMENT = "recent_request"
        }
    }

    companion object {
        const val NAMESPACE = "ips:xmpp:recent:3"

        /**
         * Runs when the class is initialized, which happens before the factory can create a
         * manager, so replies and pushes are already parsed into typed objects.
         */
        init {
            // The same element name is registered both as an IQ and as a message extension,
            // because results come back both as IQ replies and inside pushed messages.
            ProviderManager.addIQProvider(RecentRequestIQResult.ELEMENT, NAMESPACE, RecentRequestIQResultProvider())
            ProviderManager.addExtensionProvider(RecentRequestIQResult.ELEMENT, NAMESPACE, FederatedRecentExtensionProvider())
        }

        @JvmStatic
        val factory = object : XmppManagerFactory<RecentManager>() {
            override fun create(connection: XMPPConnection) = RecentManager(connection)
        }
    }
}
