/*
 * Holds a parsed reactions reply (max id, operation and reaction list) as an IQ that can be
 * written back to XML.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension.Operation
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension.Reaction
import org.jivesoftware.smack.packet.IQ

class ReactionsResultIQ(
    val maxId: Long?,
    val operation: Operation,
    val reactions: List<Reaction>
) : IQ("reactions", "ips:xmpp:reactions:1") {

    /**
     * Serialization is delegated to ReactionExtension.appendXml, so the XML layout is defined
     * there and not in this class.
     */
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder?): IQChildElementXmlStringBuilder? {
        xml?.run {
            ReactionExtension.appendXml(maxId, operation, reactions, this)
        }
        return xml
    }
}
