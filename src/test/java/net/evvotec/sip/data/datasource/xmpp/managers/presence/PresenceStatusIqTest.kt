/*
 * Checks the exact XML of the set and clear status commands. It also checks that a pss_result
 * reply parsed by SetPssIQProvider serializes back unchanged.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence

import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.ClearDndIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetDndIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.providers.SetPssIQProvider
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PresenceStatusIqTest {

    @Test
    fun statusSwitchIsSentAsPssCommandsAndTheReplyIsRead() {
        // The argument follows set_dnd as a second command element, and the request is sent with
        // type set.
        val set = SetDndIQ("clear_busy").toXML().toString()
        assertTrue(set, set.contains("<pss xmlns='ips:xmpp:pss'><command>set_dnd</command><command>clear_busy</command></pss>"))
        assertTrue(set, set.contains("type='set'"))
        val clear = ClearDndIQ().toXML().toString()
        assertTrue(clear, clear.contains("<pss xmlns='ips:xmpp:pss'><command>clear_dnd</command></pss>"))

        val parser = PacketParserUtils.getParserFor("<pss_result xmlns='ips:xmpp:pss'><command>set_dnd</command></pss_result>")
        val reply = SetPssIQProvider().parse(parser, parser.depth, null)
        // The comparison is on the exact string, so attribute quoting and element order must stay
        // as the provider writes them.
        assertEquals("<pss_result xmlns='ips:xmpp:pss'><command>set_dnd</command></pss_result>",
            reply.getChildElementXML().toString())
    }
}
