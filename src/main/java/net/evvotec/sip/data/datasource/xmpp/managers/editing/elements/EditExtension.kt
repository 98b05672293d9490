/*
 * Marks a message as an edit of an earlier one by writing an empty edit element, in the
 * ips:xmpp:editing:0 namespace, that carries the edited message's id. from reads that element back
 * from a received stanza.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing.elements

import java.io.IOException
import kotlin.jvm.JvmStatic
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class EditExtension(private val editedMessageId: String) :
    ExtensionElement {

    override fun getNamespace() = "ips:xmpp:editing:0"
    override fun getElementName() = ELEMENT

    companion object {
        const val ELEMENT = "edit"
        const val ATTR_ID = "id"

        /**
         * from yields null in any of these cases: the stanza is not a Message, it has no edit
         * element in editing:0, or the element found is not an EditExtension. An IOException
         * during the lookup also gives null.
         */
        @JvmStatic
        fun from(message: Stanza): EditExtension? {
            return try {
                (message as? Message)?.getExtension<EditExtension>(
                    ELEMENT,
                    "ips:xmpp:editing:0"
                ) as? EditExtension
            } catch (e: IOException) {
                null
            }
        }
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            attribute(ATTR_ID, editedMessageId)
            closeEmptyElement()
        }
    }
}
