package net.evvotec.sip.data.datasource.xmpp.managers.markasunread

import java.util.concurrent.CopyOnWriteArrayList
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import net.evvotec.sip.data.datasource.xmpp.managers.markasunread.elements.UnmarkUnreadExtension
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.carbons.packet.CarbonExtension

/**
 * Tells the listeners when a chat's "marked as unread" flag is cleared: a displayed marker the
 * user sent from another device carries the unmark_unread element.
 */
class MarkAsUnreadManager private constructor(connection: XMPPConnection) : XmppManagerBase(connection) {

    fun interface IMarkAsUnreadEventsListener {
        fun onMarkAsUnreadChanged(jids: Collection<String>, isMarked: Boolean)
    }

    val listeners: MutableList<IMarkAsUnreadEventsListener> = CopyOnWriteArrayList()

    init {
        connection.addAsyncStanzaListener({ stanza ->
            val message = stanza as Message
            val marker = CarbonExtension.from(message)?.forwarded?.forwardedStanza as? Message ?: message
            val chatJid = (if (marker !== message) marker.to else marker.from)?.asBareJid()?.toString()
            if (chatJid != null && marker.hasExtension(UnmarkUnreadExtension.ELEMENT, UnmarkUnreadExtension.NAMESPACE)) {
                listeners.forEach { it.onMarkAsUnreadChanged(listOf(chatJid), false) }
            }
        }, { it is Message && (it.hasExtension(UnmarkUnreadExtension.ELEMENT, UnmarkUnreadExtension.NAMESPACE) || CARBON_FILTER.accept(it)) })
    }

    companion object {
        private val CARBON_FILTER = StanzaExtensionFilter(CarbonExtension.Direction.sent.name, CarbonExtension.NAMESPACE)

        @JvmStatic
        val factory = object : XmppManagerFactory<MarkAsUnreadManager>() {
            override fun create(connection: XMPPConnection) = MarkAsUnreadManager(connection)
        }
    }
}
