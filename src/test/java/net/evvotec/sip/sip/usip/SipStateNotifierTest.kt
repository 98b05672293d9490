/*
 * Three groups of checks. SipStateNotifier turns queued Sessions into Call events on a recording
 * listener. SipMessageParser reads single headers and their parameters. callParkHeaderPattern
 * pulls the extension from a park MESSAGE. Single-call events go to changed and multi-call batches
 * go to batches, and the listener proxy returns null for every method.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.domain.model.sip.SipSessionMapper
import net.evvotec.sip.sip.Call
import net.evvotec.sip.sip.CallEndInfo
import net.evvotec.sip.sip.DefaultSipEventsListenerHolder
import net.evvotec.sip.sip.ISipEventsListener
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SipMessageHeader
import net.evvotec.sip.sip.SipMessageParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

class SipStateNotifierTest {

    private val changed = mutableListOf<Call>()
    private val batches = mutableListOf<List<Call>>()
    private val holder = DefaultSipEventsListenerHolder().apply {
        setListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISipEventsListener::class.java)) { _, m, args ->
            @Suppress("UNCHECKED_CAST")
            when (m.name) {
                "onCallChanged" -> changed += args[0] as Call
                "onCallsChanged" -> batches += args[0] as List<Call>
            }
            null
        } as ISipEventsListener)
    }
    /**
     * The holder's listener is set before the notifier is built, so every notification reaches the
     * recording proxy.
     */
    private val notifier = SipStateNotifier(holder, SipSessionMapper())

    @Test
    fun sessionLinesReachTheListenerAsCallsInTheirState() {
        // The value written to state comes out as the Call's callId (7 here, 8 for the incoming
        // session). The Call's own state is derived from the session's flags.
        val outgoing = Session(0).apply { state = 7; setMediaActive(true) }
        notifier.enqueueAndNotify(outgoing)
        outgoing.dtmfSent = true
        // Queued twice but delivered once: the next notifyListener produces a single onCallChanged
        // with state 0, not two.
        notifier.enqueue(outgoing)
        notifier.enqueue(outgoing)
        notifier.notifyListener()

        val incoming = Session(1).apply { state = 8; transferring = true; onHold = true }
        // Two different sessions in one flush arrive as one onCallsChanged batch in queue order,
        // outgoing first, instead of separate onCallChanged events.
        outgoing.muted = true
        notifier.enqueue(outgoing)
        notifier.enqueue(incoming)
        notifier.notifyListener()
        // With endInfo set, the mapped call's state becomes 1.
        outgoing.endInfo = CallEndInfo(CallEndInfo.Reason.HANGUP_BY_USER, 0, "Hangup", null, true)
        notifier.enqueueAndNotify(outgoing)
        // Nothing is queued, so this adds no event, as the three entries in changed show.
        notifier.notifyListener()

        // dialling, connected, ended; the two-line update comes as one batch: held, incoming
        assertEquals(listOf(4, 0, 1), changed.map { it.state })
        assertEquals(listOf(7, 7, 7), changed.map { it.callId })
        assertEquals(listOf(listOf(5 to 7, 3 to 8)), batches.map { b -> b.map { it.state to it.callId } })
        // Only the incoming session's call is marked incoming.
        assertEquals(true, batches[0][1].isIncoming)
    }

    @Test
    fun headersAreReadFromTheirOwnLine() {
        // Header lines are separated by \n, and each header is looked up by its own name.
        val message = "INVITE sip:100@pbx SIP/2.0\nCall-ID: abc@host\nX-Feature: call_type=hg;hg_name=Sales\nCisco-Guid: 1-2-3"
        val parser = SipMessageParser()

        assertEquals("abc@host", parser.parseHeader(message, SipMessageHeader.CALL_ID))
        assertEquals("1-2-3", parser.parseHeader(message, SipMessageHeader.CISCO_GUID))
        // A header that is absent gives null rather than an empty string.
        assertNull(parser.parseHeader(message, SipMessageHeader.DIVERSION_INFO))
        // The X-Feature value "call_type=hg;hg_name=Sales" splits on ';' and then '=' into
        // call_type→hg and hg_name→Sales. The map is nullable, hence the safe calls.
        val params = SipMessageParser.parseParams(parser.parseHeader(message, SipMessageHeader.X_FEATURE))
        assertEquals("Sales", params?.get("hg_name"))
        assertEquals("hg", params?.get("call_type"))
    }

    @Test
    fun callParkMessageGivesTheExtension() {
        // matches() must cover the whole multi-line text, and group 1 holds the extension, here
        // 4321.
        val matcher = callParkHeaderPattern.matcher("MESSAGE sip:1@pbx SIP/2.0\nUnpark-device-extension: 4321\nContent-Length: 0")
        assertEquals(true, matcher.matches())
        assertEquals("4321", matcher.group(1))
        // Without the Unpark-device-extension line the pattern does not match.
        assertEquals(false, callParkHeaderPattern.matcher("MESSAGE\nContent-Length: 0").matches())
    }
}
