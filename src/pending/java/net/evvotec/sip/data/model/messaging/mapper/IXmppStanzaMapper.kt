package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jxmpp.jid.Jid

interface IXmppStanzaMapper {

    /**
     * destinationJid may be null while destinationJidValue is always given as a string.
     * decodingContext is optional too.
     */
    fun createMessageStanza(
        serviceDiscoveryManagerWrapper: ServiceDiscoveryManagerWrapper,
        id: String,
        destinationJidValue: String,
        body: String,
        destinationJid: Jid?,
        decodingContext: ExtensionElement?,
        extensions: ArrayList<IXmppMessageExtension>,
        type: Message.Type
    ): Message

    /**
     * Builds a message stanza from only the id, body, recipient and type.
     */
    fun createSimpleStanza(id: String, body: String, jid: String, type: Message.Type): Message

    fun createReactionStanza(
        id: String,
        chatJid: String,
        type: Message.Type,
        reactionExtension: ReactionExtension
    ): Message
}
