/*
 * Checks that a company SMS group list reply survives a write-and-read cycle. It also checks that
 * the updated and removed group notifications inside messages are picked up by their own extension
 * helpers. The two init calls register the notification providers, and they must run before any
 * message is parsed.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CompanySmsGroupsIqTest {

    @Test
    fun groupListReplyIsReadBackAndGroupNotificationsAreParsed() {
        val group = CompanySmsGroupEntity.Group("g1@groups.example", "Sales", "+15550100", listOf("a@x", "b@x"), emptyList())
        val xml = GetCompanySmsGroupsIQResult(listOf(group)).getChildElementXML().toString()
        val parser = PacketParserUtils.getParserFor(xml)
        assertEquals(listOf(group), GetCompanySmsGroupsIQProvider().parse(parser, parser.depth, null)!!.groups)

        // Both providers are registered before either message below is parsed.
        UpdateCompanySmsGroupExtensionProvider.init()
        RemovedCompanySmsGroupExtensionProvider.init()
        val updated = PacketParserUtils.parseStanza<Message>(
            "<message from='groups.example'><updated xmlns='ips:xmpp:groups:1'>" +
                "<company_group id='g1' name='New'><member/></company_group></updated></message>"
        )
        // The notification gives only an id, a name and an empty member element, so the last two
        // fields are expected to be null.
        assertEquals(CompanySmsGroupUpdateExtension("g1", "New", null, null), CompanySmsGroupUpdateExtension.from(updated))
        // An updated notification yields no group id extension; only the removed notification
        // below yields one.
        assertNull(CompanySmsGroupIdExtension.fromStanza(updated))
        val removed = PacketParserUtils.parseStanza<Message>(
            "<message from='groups.example'><removed xmlns='ips:xmpp:groups:1'><company_group id='g1'/></removed></message>"
        )
        assertEquals("g1", CompanySmsGroupIdExtension.fromStanza(removed)!!.groupJid)
    }
}
