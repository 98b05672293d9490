/*
 * Builds the XML for a reactions extension: the operation and an optional max id as attributes,
 * then one message_reaction child per Reaction, each holding one author child per sender. toXML
 * opens the element, delegates the body to the static appendXml and closes it, so other code that
 * opens the same element can write the same body. All tag and attribute names come from
 * ReactionExtensionProvider, so writing and parsing share one set of names.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.provider.ReactionExtensionProvider
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The reactions element: an operation on message reactions, with one message_reaction child per
 * reaction (and its authors), in the shape ReactionExtensionProvider reads.
 */
class ReactionExtension(
    val maxId: Long?,
    val operation: Operation,
    val reactions: List<Reaction>
) : ExtensionElement {

    /**
     * Each entry's name is written verbatim as the operation attribute, so renaming an entry
     * changes the value sent.
     */
    @Suppress("EnumEntryName")
    enum class Operation { set, unset, get, search_updates }

    data class Reaction(
        val reaction: String,
        val message: String,
        val isCurrentUser: Boolean?,
        val count: Int?,
        val senders: List<String>
    )

    override fun getNamespace() = ReactionExtensionProvider.NAMESPACE

    override fun getElementName() = ReactionExtensionProvider.ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, xmlEnvironment)
        appendXml(maxId, operation, reactions, xml)
        xml.closeElement(elementName)
        return xml
    }

    companion object {
        /** Writes the attributes and the children; the caller opened the element and closes it. */
        @JvmStatic
        fun appendXml(maxId: Long?, operation: Operation, reactions: List<Reaction>, xml: XmlStringBuilder) {
            xml.attribute(ReactionExtensionProvider.OPERATION_ATTR, operation.name)
            // optAttribute writes nothing for a null value, so a null maxId leaves the attribute
            // out entirely.
            xml.optAttribute(ReactionExtensionProvider.MAX_ID_ATTR, maxId?.toString())
            xml.rightAngleBracket()
            reactions.forEach { reaction ->
                xml.halfOpenElement(ReactionExtensionProvider.MESSAGE_REACTION_TAG)
                xml.attribute(ReactionExtensionProvider.REACTION_ID_ATTR, reaction.reaction)
                xml.attribute(ReactionExtensionProvider.MESSAGE_ID_ATTR, reaction.message)
                // isCurrentUser and count are written only when known; for example, a count of 3
                // becomes the text "3", and a null count is omitted.
                xml.optAttribute(ReactionExtensionProvider.DEFINED_ATTR, reaction.isCurrentUser?.toString())
                xml.optAttribute(ReactionExtensionProvider.COUNTER_ATTR, reaction.count?.toString())
                xml.rightAngleBracket()
                reaction.senders.forEach {
                    xml.halfOpenElement(ReactionExtensionProvider.REACTION_AUTHOR_TAG)
                    xml.attribute(ReactionExtensionProvider.REACTION_AUTHOR_NAME_ATTR, it)
                    xml.closeEmptyElement()
                }
                xml.closeElement(ReactionExtensionProvider.MESSAGE_REACTION_TAG)
            }
        }
    }
}
