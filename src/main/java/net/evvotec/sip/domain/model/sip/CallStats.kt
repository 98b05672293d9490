package net.evvotec.sip.domain.model.sip

/**
 * One statistics sample of a call: its addresses, the combined counters and the MOS figures.
 */
class CallStats(
    @JvmField val localIp: String?,
    @JvmField val remoteIp: String?,
    @JvmField val stats: IntArray,
    @JvmField val mosLatest: Double,
    @JvmField val mosAvg: Double,
    @JvmField val mosReady: Boolean
) {
    // The engine's counters by position (as its statistics log labels them): sendBytes,
    // sendPackets, sendPacketsLost, sendFractionLost, sendRttMS, sendCodecType, sendJitterMS,
    // sendAudioLevel, recvBytes, recvPackets, recvPacketsLost, recvFractionLost, recvCodecType,
    // recvJitterMS, recvAudioLevel.
    private fun value(index: Int, type: SipCallStatisticsType) = SipCallStatisticsIntValue(type, stats[index])

    val packetsSent get() = value(1, SipCallStatisticsType.PACKETS_SENT)
    val packetsReceived get() = value(9, SipCallStatisticsType.PACKETS_RECEIVED)
    val lostPacketsSent get() = value(2, SipCallStatisticsType.PACKETS_LOST_SENT)
    val lostPacketsReceived get() = value(10, SipCallStatisticsType.PACKETS_LOST_RECEIVED)
    val lostPacketsFractionSent get() = value(3, SipCallStatisticsType.LOSS_PERCENT_SENT)
    val lostPacketsFractionReceived get() = value(11, SipCallStatisticsType.LOSS_PERCENT_RECEIVED)
    val jitterSent get() = value(6, SipCallStatisticsType.JITTER_SENT)
    val jitterReceived get() = value(13, SipCallStatisticsType.JITTER_RECEIVED)
    val roundTripTime get() = value(4, SipCallStatisticsType.ROUND_TRIP_TIME)
    val codecName get() = value(5, SipCallStatisticsType.CODEC)
    val latestMos get() = SipCallStatisticsDoubleValue(mosLatest)
    val averageMos get() = SipCallStatisticsDoubleValue(mosAvg)
}
