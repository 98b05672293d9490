/*
 * Hands CallStats a fifteen-slot counter array in the order listed below. It checks that each of
 * ten properties reads its value from the expected slot and carries its SipCallStatisticsType. It
 * also checks that the two MOS arguments come back unchanged.
 */
package net.evvotec.sip.domain.model.sip

import org.junit.Assert.assertEquals
import org.junit.Test

class CallStatsTest {

    @Test
    fun statisticsAreReadFromTheEnginesCounterPositions() {
        // sendBytes, sendPackets, sendPacketsLost, sendFractionLost, sendRttMS, sendCodecType, sendJitterMS,
        // sendAudioLevel, recvBytes, recvPackets, recvPacketsLost, recvFractionLost, recvCodecType, recvJitterMS, recvAudioLevel
        val stats = CallStats(null, null, intArrayOf(900, 50, 2, 4, 120, 8, 30, 7, 800, 40, 3, 6, 8, 25, 9), 4.1, 3.9, true)
        // For example, packetsSent reads slot 1 (50) rather than the byte count 900, roundTripTime
        // reads slot 4 (120), and jitterReceived reads slot 13 (25).
        val read = listOf(stats.packetsSent, stats.packetsReceived, stats.lostPacketsSent, stats.lostPacketsReceived,
            stats.lostPacketsFractionSent, stats.lostPacketsFractionReceived, stats.jitterSent, stats.jitterReceived,
            stats.roundTripTime, stats.codecName)
        assertEquals(listOf(50, 40, 2, 3, 4, 6, 30, 25, 120, 8), read.map { it.value })
        // The ten properties, in the order listed, must match SipCallStatisticsType.values() one
        // to one.
        assertEquals(SipCallStatisticsType.values().toList(), read.map { it.type })
        assertEquals(4.1, stats.latestMos.value, 0.0)
        assertEquals(3.9, stats.averageMos.value, 0.0)
    }
}
