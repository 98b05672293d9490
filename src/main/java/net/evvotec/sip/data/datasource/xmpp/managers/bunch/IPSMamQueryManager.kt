/*
 * Fetches one archive page per queryBunch call. It opens a collector for archived result messages,
 * sends the query, waits for the fin IQ and then drains what the collector gathered. The
 * companion's init block registers the result and fin providers when the class is first loaded, so
 * replies parse into IPSMamResultExtension and IPSMamFinIQ. getInstanceFor builds a new manager on
 * each call, and a manager holds nothing besides the connection and the archive.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import java.util.UUID
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.ProviderManager
import org.jxmpp.jid.Jid

/** The pages of one archive: the account's own (archive null) or a room's. */
class IPSMamQueryManager private constructor(private val connection: XMPPConnection, private val archive: Jid?) {

    /** Sends the query and collects the page's messages until the fin result arrives. */
    fun queryBunch(args: IPSMamQueryArgs): IPSMamQueryBunchResponse {
        val query = IPSMamQueryIQ(UUID.randomUUID().toString(), args, archive)
        val filter = StanzaFilter { stanza ->
            stanza is Message && stanza.getExtension(IPSMamResultExtension::class.java) != null
        }
        // The collector is created before the query is sent, so result messages that arrive ahead
        // of the fin are not missed.
        val collector: StanzaCollector = connection.createStanzaCollector(StanzaCollector.newConfiguration().setStanzaFilter(filter))
        try {
            // Waits for the fin reply to this query's id. An error reply, a timeout or a lost
            // connection throws here, and the finally block still cancels the collector.
            val fin = connection.createStanzaCollectorAndSend(query).nextResultOrThrow<IPSMamFinIQ>()
            val messages = ArrayList<IPSMamResultExtension>()
            while (true) {
                // pollResult does not wait. It returns null once the collector holds no more
                // messages, which ends the drain.
                val message = collector.pollResult<Message>() ?: break
                messages.add(message.getExtension(IPSMamResultExtension::class.java))
            }
            return IPSMamQueryBunchResponse(messages, fin)
        } finally {
            // Cancelling removes the collector from the connection, so it stops gathering messages
            // after the page is returned or the query fails.
            collector.cancel()
        }
    }

    companion object {
        init {
            ProviderManager.addExtensionProvider(IPSMamResultExtension.ELEMENT, IPSMamResultExtension.NAMESPACE, IPSMamResultExtensionProvider())
            ProviderManager.addIQProvider(IPSMamFinIQ.ELEMENT, IPSMamResultExtension.NAMESPACE, IPSMamFinIQProvider())
        }

        /**
         * No instance is cached. Provider registration happens once, in the init block above, not
         * per call.
         */
        @JvmStatic
        fun getInstanceFor(connection: XMPPConnection, archive: Jid?) = IPSMamQueryManager(connection, archive)
    }
}

/** One archive page: its messages in the order received, and the fin result. */
class IPSMamQueryBunchResponse(val messages: List<IPSMamResultExtension>, val finIq: IPSMamFinIQ)
