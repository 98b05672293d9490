/*
 * Wraps a RecentRequestIQResult so it can travel as a recent_response extension inside a message,
 * in the ips:xmpp:recent:3 namespace. toXML reuses the IQ's own print routine to write the body.
 * fromStanza pulls the extension back out of a received message.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment

class FederatedRecentExtension(
    val recentRequestIQResult: RecentRequestIQResult?,
): ExtensionElement {

    override fun getElementName(): String {
        return "recent_response"
    }

    override fun getNamespace(): String {
        return "ips:xmpp:recent:3"
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        // The child builder takes this extension's element name and namespace, so print writes the
        // body under recent_response. A null result makes toXML return an empty string.
        return recentRequestIQResult?.print(IQ.IQChildElementXmlStringBuilder(this, XmlEnvironment.EMPTY))?.run {
            // print leaves the element open, so the closing tag has to be added here.
            closeElement(elementName)
            toString()
        } ?: ""
    }

    companion object {

        /**
         * Java-facing static entry point that only delegates to fromStanza.
         */
        @JvmStatic
        fun from(stanza: Stanza): FederatedRecentExtension? {
            return fromStanza(stanza)
        }

        /**
         * Returns null when the stanza is not a Message, when the extension is missing or of
         * another class, or when the lookup throws.
         */
        fun fromStanza(message: Stanza): FederatedRecentExtension? {
            return try {
                (message as? Message)?.getExtension("recent_response", "ips:xmpp:recent:3") as? FederatedRecentExtension
            } catch (e: Exception) {
                null
            }
        }
    }
}
