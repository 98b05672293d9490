package net.evvotec.sip.data.datasource.xmpp.managers.hidechats

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler
import org.jivesoftware.smack.iqrequest.IQRequestHandler
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser

/** Tells the listener which chats the server hid or showed again (pushed as hide/unhide sets). */
class HideChatManager private constructor(connection: XMPPConnection) : XmppManagerBase(connection) {

    fun interface IEventListener {
        fun onHideStateChanged(jids: Collection<String>, isHidden: Boolean)
    }

    var listener: IEventListener? = null

    init {
        listOf(HIDE, UNHIDE).forEach { element ->
            connection.registerIQRequestHandler(object : AbstractIqRequestHandler(element, NAMESPACE, IQ.Type.set, IQRequestHandler.Mode.async) {
                override fun handleIQRequest(request: IQ): IQ {
                    listener?.onHideStateChanged((request as HideChatsIQ).jids, element == HIDE)
                    return IQ.createResultIQ(request)
                }
            })
        }
    }

    /** hide or unhide of the chats: one item per chat jid. */
    class HideChatsIQ(element: String, val jids: List<String>) : IQ(element, NAMESPACE) {
        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
            rightAngleBracket()
            jids.forEach { element("item", it) }
        }
    }

    class HideChatsIQProvider : IQProvider<HideChatsIQ>() {
        override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): HideChatsIQ {
            val element = parser.name
            val jids = ArrayList<String>()
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "item") {
                    jids.add(parser.nextText())
                } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                    return HideChatsIQ(element, jids)
                }
            }
        }
    }

    companion object {
        const val NAMESPACE = "ips:xmpp:hide:0"
        const val HIDE = "hide"
        const val UNHIDE = "unhide"

        init {
            ProviderManager.addIQProvider(HIDE, NAMESPACE, HideChatsIQProvider())
            ProviderManager.addIQProvider(UNHIDE, NAMESPACE, HideChatsIQProvider())
        }

        @JvmStatic
        val factory = object : XmppManagerFactory<HideChatManager>() {
            override fun create(connection: XMPPConnection) = HideChatManager(connection)
        }
    }
}
