/*
 * Marks a message as removing an earlier one by writing an empty remove element, in
 * ips:xmpp:editing:0, that carries the removed message's id. from reads that element back from
 * received stanzas.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing.elements

import kotlin.jvm.JvmStatic
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class RemoveExtension(private val removedMessageId: String) :
    ExtensionElement {

    override fun getNamespace() = "ips:xmpp:editing:0"
    override fun getElementName() = ELEMENT

    companion object {
        const val ELEMENT = "remove"
        const val ATTR_ID = "id"

        /**
         * Any exception during the lookup gives null, as do a non-Message stanza, a missing
         * element or an element of another type. EditExtension.from catches only IOException.
         */
        @JvmStatic
        fun from(message: Stanza): RemoveExtension? =
            try {
                (message as? Message)?.getExtension<RemoveExtension>(
                    ELEMENT,
                    "ips:xmpp:editing:0"
                ) as? RemoveExtension
            } catch (e: Exception) {
                null
            }
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            attribute(ATTR_ID, removedMessageId)
            closeEmptyElement()
        }
    }
}
