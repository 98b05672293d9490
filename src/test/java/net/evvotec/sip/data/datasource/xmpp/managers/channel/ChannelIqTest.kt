/*
 * Checks the channel IQ elements in both directions. A create request is serialized and inspected
 * as text. Hand-written or serialized XML is then fed to the info, leave and add-members
 * providers, and each result is compared with an expected value. Every provider gets a fresh
 * parser positioned at its root element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.channel

import net.evvotec.sip.data.datasource.xmpp.managers.channel.managemembers.addmembers.providers.AddMembersIQProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.jxmpp.jid.impl.JidCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelIqTest {

    private fun parse(xml: String) = PacketParserUtils.getParserFor(xml)

    @Test
    fun channelIsCreatedReadLeftAndItsMembersAdded() {
        val domain = JidCreate.domainBareFrom("muc.example")
        // The request is addressed to the domain passed in, and each member address becomes its
        // own member element.
        val create = ChannelCreateIQ(domain, "Sales", null, listOf("a@x", "b@x"), true).toXML().toString()
        assertTrue(create, create.contains("to='muc.example'") && create.contains("<member>b@x</member>"))

        // Serializing a result and parsing it back must give an equal object, so the writer and
        // the provider have to agree on the element layout.
        val info = ChannelInfoIQResult("g1", "Sales", "d", "private", listOf("a@x")).getChildElementXML().toString()
        var parser = parse(info)
        assertEquals(ChannelInfoIQResult("g1", "Sales", "d", "private", listOf("a@x")),
            ChannelInfoIQProvider().parse(parser, parser.depth, null))
        parser = parse("<info xmlns='ips:xmpp:channel:1'/>")
        // An info element with no children maps to the shared EMPTY value, not to an object with
        // blank fields.
        assertEquals(ChannelInfoIQResult.EMPTY, ChannelInfoIQProvider().parse(parser, parser.depth, null))
        parser = parse("<leave xmlns='ips:xmpp:channel:1' guid='g1'/>")
        assertEquals(ChannelLeaveIQResult("g1"), ChannelLeaveIQProvider().parse(parser, parser.depth, null))
        parser = parse("<add xmlns='ips:xmpp:channel:1'><member>a@x</member><member>b@x</member></add>")
        // Member elements are read into a set, so their order does not matter.
        assertEquals(setOf("a@x", "b@x"), AddMembersIQProvider().parse(parser, parser.depth, null).participantJids)
    }
}
