/*
 * Builds outgoing Smack Message stanzas of three kinds. Chat messages carry a body, a markable
 * marker and optional extensions, and get a subtype set from their extension and from whether the
 * chat is an SMS chat. Removal stanzas name a removed stanza and ask the server not to store them.
 * Reaction stanzas wrap a caller-supplied ReactionExtension. The class holds no state; the only
 * outside input is the SMS service JID read from the discovery wrapper.
 */
package net.evvotec.sip.data.model.messaging.mapper

import java.util.ArrayList
import net.evvotec.sip.data.datasource.xmpp.managers.StanzaIdUtil
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.AttachmentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.RemoveExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.servicediscovery.ServiceDiscoveryManagerWrapper
import net.evvotec.sip.data.datasource.xmpp.managers.sms.elements.SmsExtension
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.utils.messaging.JidUtils
import org.jivesoftware.smack.packet.ExtensionElement
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.MessageStanzaSubType
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.subType
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.hints.element.NoStoreHint
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

@UserScope
class XmppStanzaMapper : IXmppStanzaMapper {

    override fun createMessageStanza(
        wrapper: ServiceDiscoveryManagerWrapper,
        stanzaId: String?,
        chatJid: String,
        text: String,
        fromJid: Jid,
        element: ExtensionElement?,
        list: ArrayList<ExtensionElement>?,
        messageType: Message.Type
    ): Message {
        // A null stanzaId means a new message, so a fresh id is generated; passing an id reuses
        // it.
        val newStanzaId = stanzaId ?: StanzaIdUtil.nextId()
        // chatJid must parse as a bare entity JID; jxmpp throws on strings that do not.
        val toJid = JidCreate.entityBareFrom(chatJid)
        val markableExtension = ChatMarkersElements.MarkableExtension.INSTANCE
        val message = Message().apply {
            this.stanzaId = newStanzaId
            this.type = messageType
            this.body = text
            // Every chat message is marked markable so that recipients may answer with chat
            // markers.
            addExtension(markableExtension)
            addExtension(element)
            list?.forEach { addExtension(it) }
            from = fromJid
            to = toJid
            // The subtype is chosen in order. An attachment becomes mms in an SMS chat, otherwise
            // attachment. An SMS extension becomes sms. Plain text in an SMS chat becomes sms. All
            // else is regular.
            if (element is AttachmentExtension) {
                subType = if (JidUtils.isSmsChat(chatJid, wrapper.getSmsServiceJid())) {
                    MessageStanzaSubType.mms
                } else {
                    MessageStanzaSubType.attachment
                }
            } else if (element is SmsExtension) {
                subType = MessageStanzaSubType.sms
            } else if (JidUtils.isSmsChat(chatJid, wrapper.getSmsServiceJid())) {
                subType = MessageStanzaSubType.sms
                // Plain text sent into an SMS chat gets the same sms element that
                // createMessageExtension reads back, with the recipient's unescaped localpart as
                // the phone value.
                addExtension(SmsExtension(toJid.localpart.asUnescapedString()))
            } else {
                subType = MessageStanzaSubType.regular
            }
        }
        return message
    }

    /**
     * The removal stanza has no body; only the RemoveExtension names the stanza being removed.
     */
    override fun createSimpleStanza(
        stanzaId: String,
        chatJid: String,
        removedStanzaId: String,
        type: Message.Type
    ): Message {
        val message = Message(JidCreate.entityBareFrom(chatJid)).apply {
            this.stanzaId = stanzaId
            this.type = type
            addExtension(RemoveExtension(removedStanzaId))
            // The no-store hint asks the server not to archive the removal stanza itself.
            NoStoreHint.set(this)
        }
        return message
    }

    /**
     * Unlike the removal stanza, a reaction stanza carries no no-store hint and adds no marker, so
     * it is stored like an ordinary message.
     */
    override fun createReactionStanza(
        stanzaId: String,
        chatJid: String,
        type: Message.Type,
        extension: ReactionExtension
    ): Message {
        val message = Message(JidCreate.entityBareFrom(chatJid)).apply {
            this.stanzaId = stanzaId
            this.type = type
            addExtension(extension)
        }
        return message
    }
}
