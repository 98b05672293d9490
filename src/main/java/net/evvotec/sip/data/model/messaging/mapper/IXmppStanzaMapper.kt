/*
 * Declares builders for outgoing Smack Message stanzas: full messages with extensions, simple
 * stanzas that reference another stanza id, and reaction stanzas.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jxmpp.jid.Jid

interface IXmppStanzaMapper {

    /**
     * stanzaId may be null; the single element and the list are both optional extra extensions,
     * and the service discovery wrapper is passed in per call.
     */
    fun createMessageStanza(
        wrapper: ServiceDiscoveryManagerWrapper,
        stanzaId: String?,
        chatJid: String,
        text: String,
        fromJid: Jid,
        element: ExtensionElement?,
        list: ArrayList<ExtensionElement>?,
        messageType: Message.Type
    ): Message

    fun createSimpleStanza(
        stanzaId: String,
        chatJid: String,
        removedStanzaId: String,
        type: Message.Type
    ): Message

    fun createReactionStanza(
        stanzaId: String,
        chatJid: String,
        type: Message.Type,
        extension: ReactionExtension
    ): Message
}
