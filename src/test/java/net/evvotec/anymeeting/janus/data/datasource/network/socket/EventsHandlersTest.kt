/*
 * Tests the two socket event handlers. The gateway handler merges a request's body into its header
 * when encoding. It pairs replies with requests by transaction, decodes events, and raises gateway
 * and plugin errors as JanusRequestException. The node handler matches events by their "message"
 * name and decodes the "data" member, or the whole text when there is none. It also turns node
 * requests into a client-event with a message name and a JSON body.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import net.evvotec.anymeeting.janus.data.model.errors.JanusRequestException
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusKeepAlive
import net.evvotec.anymeeting.janus.data.model.node.NodeEvent
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetMeetingTitle
import net.evvotec.logger.LoggerFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Parsing of gateway and node events, pairing of responses and building of node arguments. */
@RunWith(RobolectricTestRunner::class)
class EventsHandlersTest {
    /**
     * Each handler gets its own logger; the gateway and node tests share no state.
     */
    private val janus = EventsHandlerJanus(LoggerFactory.createLogger("janus"))
    private val node = EventsHandlerNode(LoggerFactory.createLogger("node"))

    @Test
    fun gatewayRequestsMergeBodyIntoHeaderAndPairByTransaction() {
        // The keepalive carries session id 7, and the transaction is set by hand because pairing
        // below depends on it.
        val request = JanusKeepAlive(7L)
        request.header.transaction = "tx1"
        val json = JSONObject(janus.encodeMessage(request))
        assertEquals("keepalive", json.getString("janus"))
        // session_id appears at the top level next to "janus", which shows the body fields were
        // merged into the header object.
        assertEquals(7L, json.getLong("session_id"))

        // The extra field in the reply is ignored; pairing succeeds because the transaction tx1
        // matches.
        val reply = janus.createEvent("""{"janus":"ack","session_id":7,"transaction":"tx1","extra":1}""")
        assertTrue(janus.matchesResponse(request, reply))
        // Same type of reply, but the transaction tx2 differs, so it is not paired with the
        // request.
        assertFalse(janus.matchesResponse(request, janus.createEvent("""{"janus":"ack","transaction":"tx2"}""")))
        // A plain ack decodes to nothing unless the event itself is asked for.
        assertNull(janus.decodeEvent(reply, String.serializer()))
        assertTrue(janus.decodeEvent(reply, JanusEvent.serializer()) is JanusEvent)
    }

    @Test
    fun gatewayErrorsAreRaised() {
        // An error object at the top level is raised with its code, 458 here, instead of being
        // decoded.
        val error = janus.createEvent("""{"janus":"error","transaction":"t","error":{"code":458,"reason":"No such session"}}""")
        try {
            janus.decodeEvent(error, JsonObject.serializer())
            fail()
        } catch (e: JanusRequestException) {
            assertEquals(458, e.code)
        }
        // An error inside plugindata.data, given as error_code 426, is raised in the same way,
        // even though the janus type is "event".
        val pluginError = janus.createEvent(
            """{"janus":"event","plugindata":{"plugin":"janus.plugin.videoroom","data":{"error_code":426,"error":"No such room"}}}""")
        try {
            janus.decodeEvent(pluginError, JsonObject.serializer())
            fail()
        } catch (e: JanusRequestException) {
            assertEquals(426, e.code)
        }
    }

    @Test
    fun nodeEventsFilterByMessageAndDecodeData() {
        val event = node.createEvent("""{"message":"meeting-title-updated","data":{"title":"Weekly"}}""")
        assertTrue(NodeMessageFilter("meeting-title-updated")(event))
        assertFalse(NodeMessageFilter("meeting-locked-updated")(event))
        // Decoding as String returns the raw text of the "data" member.
        assertEquals("""{"title":"Weekly"}""", node.decodeEvent(event, String.serializer()))
        // The member's toString keeps the JSON quotes, so they are trimmed before comparing.
        assertEquals("Weekly", (node.decodeEvent(event, JsonObject.serializer()) as JsonObject)["title"].toString().trim('"'))
        // Without data the whole event text stands in for it.
        val bare = node.createEvent("""{"message":"session-completed"}""")
        assertEquals("""{"message":"session-completed"}""", node.decodeEvent(bare, String.serializer()))
        assertTrue(node.decodeEvent(bare, NodeEvent.serializer()) is NodeEvent)
    }

    @Test
    fun nodeRequestsGoOutAsClientEventWithMessageAndBody() {
        val request = RequestSetMeetingTitle("Weekly")
        // For node requests the encoded message is the socket event name; the meeting message
        // travels in the arguments.
        assertEquals("client-event", node.encodeMessage(request))
        val args = node.buildArguments(request)
        // The first argument is the message name, and the second is a JSONObject whose key comes
        // from the request type.
        assertEquals("meeting-title-updated", args[0])
        assertEquals("Weekly", (args[1] as JSONObject).getString("newMeetingTitle"))
        // Only the node handler claims a node request, so the request cannot be routed to the
        // gateway.
        assertFalse(janus.matchesRequest(request))
        assertTrue(node.matchesRequest(request))
    }
}
