/*
 * Turns reaction stanzas into MessageReactionEntity values and passes them to the callback given
 * at construction. The init block registers the reactions extension provider globally.
 * processStanza extracts the reaction, works out the sender and the chat from the stanza
 * addresses, and has the mapper's entity mapper build the entity.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.provider.ReactionExtensionProvider
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.provider.ProviderManager
import org.jxmpp.jid.impl.JidCreate
import org.jivesoftware.smack.filter.StanzaExtensionFilter

class ReactionListener(
    internal val xmppLibMessageDataMapper: XmppLibMessageDataMapper,
    private val callback: (MessageReactionEntity) -> Unit
) : StanzaListener {

    init {
        // Registration is skipped if a provider already holds this element and namespace, so
        // constructing several listeners keeps the first one registered.
        if (ProviderManager.getExtensionProvider(
                "reactions",
                "ips:xmpp:reactions:1"
            ) == null
        ) {
            ProviderManager.addExtensionProvider(
                "reactions",
                "ips:xmpp:reactions:1",
                ReactionExtensionProvider()
            )
        }
    }

    override fun processStanza(stanza: Stanza?) {
        val reaction = stanza?.let { ReactionExtensionProvider.extractFromStanza(it) }
        val groupChat = (stanza as? Message)?.type == Message.Type.groupchat
        // In group chats the sender is built from the resource part of the room address.
        val from = if (groupChat) {
            stanza?.from?.resourceOrNull?.toString()?.let { JidCreate.bareFrom(it) }
        } else {
            stanza?.from?.asBareJid()
        }
        // In group chats the chat is the room's bare address; otherwise it is the recipient
        // address as given.
        val chat = if (groupChat) {
            stanza?.from?.asBareJid()
        } else {
            stanza?.to
        }
        // A null stanza gives a null reaction, sender and chat, and the callback runs only when a
        // non-null entity comes back.
        val entity = xmppLibMessageDataMapper.entityMapper.createReactionEntity(reaction, from, chat)
        entity?.let {
            callback(it)
        }
    }

    companion object {
        /**
         * The filter is built on the first read of extensionFilter and reused afterwards.
         */
        private val extensionFilterLazy = lazy {
            StanzaExtensionFilter(
                "reactions",
                "ips:xmpp:reactions:1"
            )
        }

        val extensionFilter by extensionFilterLazy
    }
}
