/*
 * Builds an outgoing message with reply, mention and attachment extensions, serializes it, parses
 * it back and checks each extension. The providers are registered on the global ProviderManager
 * first, because parseStanza looks extensions up there. The round trip therefore tests each
 * element's XML writer against its provider.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reply

import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.AttachmentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.providers.AttachmentExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.mention.elements.MentionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.mention.providers.MentionExtensionProvider
import net.evvotec.sip.data.datasource.xmpp.managers.reply.elements.ReplyExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reply.providers.ReplyExtensionProvider
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageExtensionsTest {

    @Test
    fun replyMentionsAndAttachmentTravelWithAMessage() {
        // Each provider is registered under its element name and namespace, which must match what
        // the element writes.
        ProviderManager.addExtensionProvider(ReplyExtension.ELEMENT, ReplyExtension.NAMESPACE, ReplyExtensionProvider())
        ProviderManager.addExtensionProvider(MentionExtension.ELEMENT, MentionExtension.NAMESPACE, MentionExtensionProvider())
        ProviderManager.addExtensionProvider(AttachmentExtension.ELEMENT, AttachmentExtension.NAMESPACE, AttachmentExtensionProvider())
        // The quoted message is embedded inside the reply, so its id and body must survive nesting
        // in another message.
        val quoted = StanzaBuilder.buildMessage("q1").from("b@x/r").setBody("earlier").build()
        val mentions = MentionExtension(listOf(MentionExtension.MentionDto("c@x", 0, 3)))
        val attachment = AttachmentExtension("a.png", 10, "https://files/a.png", 2, 3)
        val sent = StanzaBuilder.buildMessage("m1").to("b@x").setBody("Bob, see").addExtensions(
            listOf(ReplyExtension(quoted, "1700000000000"), mentions, attachment)
        ).build()

        val received = PacketParserUtils.parseStanza<Message>(sent.toXML().toString())
        // Extensions are fetched by namespace alone, so each of the three needs a distinct
        // namespace.
        val reply = received.getExtension(ReplyExtension.NAMESPACE) as ReplyExtension
        assertEquals("1700000000000", reply.uid)
        assertEquals("q1", reply.message.stanzaId)
        assertEquals("earlier", reply.message.body)
        // Mention and attachment are compared with equals against the objects that were sent, so
        // every field they carry must round-trip.
        assertEquals(mentions, received.getExtension(MentionExtension.NAMESPACE))
        assertEquals(attachment, received.getExtension(AttachmentExtension.NAMESPACE))
    }
}
