/*
 * Parses one archived MAM result carrying a forwarded message with a delay stamp, maps it through
 * XmppIPSMapper into a history page, and checks the page's single message. It then parses a fin
 * element on its own and checks the result-set bounds it carries. Only the parsed result feeds the
 * mapper; the fin parser runs independently of it.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.XmppEntityMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppIPSMapper
import net.evvotec.sip.data.model.messaging.mapper.XmppMessageExtensionMapper
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArchivePageTest {
    /**
     * Builds a pull parser over the XML string and passes it to read, so each provider starts at
     * the root element's depth.
     */
    private fun <T> parse(xml: String, read: (org.jivesoftware.smack.xml.XmlPullParser) -> T): T =
        PacketParserUtils.getParserFor(xml).let { read(it) }

    @Test
    fun archivedMessagesAreReadWithTheirDelayAndThePageBoundsFromTheFin() {
        // The logger is initialized with the Robolectric application before any parsing or mapping
        // in this test.
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val result = parse("<result xmlns='ips:xmpp:mam:bunch:0' id='u-1'><forwarded xmlns='urn:xmpp:forward:0'>" +
            "<delay xmlns='urn:xmpp:delay' stamp='2026-01-01T00:00:05Z'/>" +
            "<message xmlns='jabber:client' from='bob@localhost/r' to='alice@localhost' id='s-1' type='chat'><body>hi</body></message>" +
            "</forwarded></result>") { IPSMamResultExtensionProvider().parse(it, it.depth, null) }
        // The message goes from bob@localhost to alice@localhost, and bob is passed as the first
        // address, so it is expected to come out as incoming. Its stanza id is the message's id
        // attribute, and its time is the delay stamp in epoch milliseconds rather than anything in
        // the message itself.
        val page = XmppIPSMapper(XmppEntityMapper(XmppMessageExtensionMapper()))
            .createHistoryResult("bob@localhost", "alice@localhost", ChatSubType.REGULAR, listOf(result), 1L, 0L)
        val message = page.messages.single()
        assertEquals(listOf("hi", "s-1", 1767225605000L, true), listOf(message.text, message.stanzaId, message.time, message.isIncoming))

        val fin = parse("<fin xmlns='ips:xmpp:mam:bunch:0'><set xmlns='http://jabber.org/protocol/rsm'>" +
            "<first>u-1</first><last>u-9</last><reactions_max_id>42</reactions_max_id></set></fin>") {
            IPSMamFinIQProvider().parse(it, it.depth, null)
        }
        // reactions_max_id sits inside the RSM set and is read as a Long next to first and last.
        assertEquals(listOf("u-1", "u-9", 42L), listOf(fin.rsmSet.first, fin.rsmSet.last, fin.rsmSet.reactionsMaxId))
    }
}
