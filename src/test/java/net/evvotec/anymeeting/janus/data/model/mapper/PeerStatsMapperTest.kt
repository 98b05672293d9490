/*
 * Tests the stats mapper by building peer connection reports as JSON. Each report has a
 * timestampUs and a statsMap that maps each id to an entry with id, type and members. Rates and
 * losses come from the change between the current report and an earlier one passed alongside it.
 * The tests cover incoming and outgoing audio, and incoming video, which depends on a track entry.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Media stats read from two successive peer connection reports. */
class PeerStatsMapperTest {

    /**
     * Builds one report. The timestamp is in microseconds, so 1_000_000 and 2_000_000 are one
     * second apart.
     */
    private fun report(timeUs: Long, vararg items: String): JsonObject = Json.parseToJsonElement(
        """{"timestampUs":$timeUs,"statsMap":{${items.joinToString(",")}}}"""
    ).jsonObject

    /**
     * Each entry is stored under its own id, which other entries can reference, for example
     * through codecId.
     */
    private fun item(id: String, type: String, members: String) = """"$id":{"id":"$id","type":"$type","members":{$members}}"""

    /**
     * The inbound audio entries point at this codec through codecId C1; the expected codec name
     * "opus" is the part of the mime type after the slash.
     */
    private val codec = item("C1", "codec", """"mimeType":"audio/opus"""")

    @Test
    fun incomingAudioRateAndLossComeFromTheDeltaOfTwoReports() {
        // Between the two reports, bytes grow by 12500 and packets received by 150, while lost
        // packets rise from 1 to 4.
        val before = report(1_000_000, codec, item("A", "inbound-rtp",
            """"kind":"audio","codecId":"C1","bytesReceived":10000,"packetsReceived":100,"packetsLost":1"""))
        val now = report(2_000_000, codec, item("A", "inbound-rtp",
            """"kind":"audio","codecId":"C1","bytesReceived":22500,"packetsReceived":250,"packetsLost":4,
               "jitter":0.02,"jitterBufferDelay":3.0,"jitterBufferEmittedCount":150"""))

        val stats = PeerStatsMapper.mapAudioInStatsReport(now, before, "PC-1")!!
        assertEquals("opus", stats.codec)
        // 12500 bytes is 100000 bits in that second, so the bitrate is given in kbit/s.
        assertEquals(100, stats.bitrate) // 12500 bytes in one second
        assertEquals(2, stats.fractionPacketsLost) // 3 of 150 packets
        assertEquals(20, stats.jitterBufferDelay) // 3000 ms over 150 packets
        // The first report has nothing to compare with.
        assertEquals(0, PeerStatsMapper.mapAudioInStatsReport(now, null, "PC-1")!!.bitrate)
    }

    @Test
    fun outgoingAudioTakesLossAndRoundTripFromTheReceiverReports() {
        // The outgoing entry has no codecId, and there are two receiver reports that the mapper
        // combines.
        val now = report(2_000_000, item("O", "outbound-rtp", """"kind":"audio","bytesSent":500,"packetsSent":40"""),
            item("R1", "remote-inbound-rtp", """"kind":"audio","packetsLost":3,"roundTripTime":0.1,"fractionLost":0.5"""),
            item("R2", "remote-inbound-rtp", """"kind":"audio","packetsLost":2,"roundTripTime":0.2,"fractionLost":0.6"""))

        val stats = PeerStatsMapper.mapAudioOutStatsReport(now, null, "PC-1")!!
        // The packetsLost values of the two receiver reports add up: 3 + 2 = 5.
        assertEquals(5, stats.packetsLost)
        // 150 ms is the mean of the round trip times 0.1 s and 0.2 s.
        assertEquals(150, stats.rtt)
        // The loss value 1 comes from fractionLost values of 0.5 and 0.6.
        assertEquals(1, stats.lost)
        // With no codec entry referenced, the codec name is empty instead of null.
        assertEquals("", stats.codec)
    }

    @Test
    fun incomingVideoNeedsALiveTrackAndFallsBackToItsFrameSize() {
        val rtp = item("V", "inbound-rtp", """"kind":"video","bytesReceived":100,"framesPerSecond":25""")
        val simulcast = VideoSimulcastConfig(2, 1)
        // An inbound video entry alone is not enough; with no track entry the result is null.
        assertNull(PeerStatsMapper.mapVideoInStatsReport(report(1, rtp), null, "p", 0, simulcast, true, 1000))

        val track = item("T", "track", """"kind":"video","frameWidth":640,"frameHeight":360""")
        // The frame size comes from the track entry, because the inbound entry has none.
        val stats = PeerStatsMapper.mapVideoInStatsReport(report(1, rtp, track), null, "p", 0, simulcast, true, 1000)!!
        assertEquals(640L to 360L, stats.width to stats.height)
        assertEquals(listOf("1", "2", "1", "2"), stats.sl)
        val ended = item("T", "track", """"kind":"video","ended":true""")
        // A track marked ended counts as no live track, so the result is null again.
        assertNull(PeerStatsMapper.mapVideoInStatsReport(report(1, rtp, ended), null, "p", 0, simulcast, true, 1000))
    }
}
