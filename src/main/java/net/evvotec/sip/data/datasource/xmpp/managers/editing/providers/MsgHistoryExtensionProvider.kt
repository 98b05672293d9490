package net.evvotec.sip.data.datasource.xmpp.managers.editing.providers

import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MsgHistoryExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

class MsgHistoryExtensionProvider : ExtensionElementProvider<MsgHistoryExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?) =
        parseMsgHistory(parser)

    companion object {
        /** Reads the msg_history element the parser stands on; its namespace is kept. */
        @JvmStatic
        fun parseMsgHistory(parser: XmlPullParser) = MsgHistoryExtension(
            parser.getAttributeValue("", MsgHistoryExtension.ATTR_ID).orEmpty(),
            parser.getAttributeValue("", MsgHistoryExtension.ATTR_STATE).orEmpty(),
            parser.getAttributeValue("", MsgHistoryExtension.ATTR_STAMP)?.toLongOrNull() ?: 0L,
            parser.getAttributeValue("", MsgHistoryExtension.ATTR_VERSION)?.toIntOrNull() ?: 0,
            parser.namespace
        )
    }
}
