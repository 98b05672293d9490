/*
 * Describes one message's change record: id, state, timestamp and version, with a namespace chosen
 * by the caller, so it can be written in either editing:0 or editing:2. The static helpers read
 * these records from a stanza in both namespaces and check editing:0 first. fromResponse flattens
 * the records of every message in a GetChangesResultIQ and gives an empty list for any other IQ.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.editing.elements

import kotlin.jvm.JvmStatic
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

class MsgHistoryExtension(
    val id: String,
    val state: String,
    val stamp: Long,
    val version: Int,
    val extensionNamespace: String
): ExtensionElement {

    companion object {
        const val ELEMENT = "msg_history"

        const val ATTR_ID = "id"
        const val ATTR_STATE = "state"
        const val ATTR_STAMP = "change_timestamp"
        const val ATTR_VERSION = "version"

        /**
         * These are the known state values. Neither the constructor nor toXML checks state against
         * them.
         */
        const val ATTR_STATE_EDITED = "edited"
        const val ATTR_STATE_REMOVED = "removed"

        @JvmStatic
        fun from(stanza: Stanza): MsgHistoryExtension? {
            return fromStanza(stanza)
        }

        // Looks in the editing:0 namespace first, then falls back to editing:2.
        fun fromStanza(stanza: Stanza): MsgHistoryExtension? {
            // If editing:0 holds an element of another type, the cast gives null, so the editing:2
            // lookup still runs.
            return (stanza.getExtension(
                ELEMENT,
                "ips:xmpp:editing:0"
            ) as? MsgHistoryExtension) ?: (stanza.getExtension(
                ELEMENT,
                "ips:xmpp:editing:2"
            ) as? MsgHistoryExtension)
        }

        @JvmStatic
        fun hasExtension(stanza: Stanza): Boolean {
            return hasAnyExtension(stanza)
        }

        fun hasAnyExtension(stanza: Stanza): Boolean {
            // True when either namespace carries a msg_history element, even one that would not
            // cast to MsgHistoryExtension.
            return stanza.hasExtension(ELEMENT, "ips:xmpp:editing:0")
                    || stanza.hasExtension(ELEMENT, "ips:xmpp:editing:2")
        }

        /** The edit histories of the messages a changes request answered with. */
        @JvmStatic
        fun fromResponse(response: IQ): List<MsgHistoryExtension> =
            (response as? GetChangesResultIQ)?.messages.orEmpty().flatMap { listExtensions(it) }

        @JvmStatic
        fun list(stanza: Stanza): List<MsgHistoryExtension> {
            return listExtensions(stanza)
        }

        fun listExtensions(stanza: Stanza): List<MsgHistoryExtension> {
            val extensions = mutableListOf<ExtensionElement>()
            // Unlike fromStanza, this collects every match: editing:0 entries come first, then
            // editing:2, and elements of another type are dropped. A stanza with one record in
            // each namespace therefore yields two.
            val extensions0 = stanza.getExtensions(ELEMENT, "ips:xmpp:editing:0")
            extensions.addAll(extensions0)
            val extensions2 = stanza.getExtensions(ELEMENT, "ips:xmpp:editing:2")
            extensions.addAll(extensions2)

            return extensions.mapNotNull {
                it as? MsgHistoryExtension
            }
        }
    }

    override fun getNamespace() = extensionNamespace

    override fun getElementName() = ELEMENT

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        return XmlStringBuilder(this, enclosingNamespace).apply {
            attribute(ATTR_ID, id)
            attribute(ATTR_STATE, state)
            attribute(ATTR_STAMP, stamp.toString())
            // For example, id "a1", state "edited", stamp 1700 and version 3 are written as
            // id="a1" state="edited" change_timestamp="1700" version="3" on an empty element.
            attribute(ATTR_VERSION, version)
            closeEmptyElement()
        }
    }
}
