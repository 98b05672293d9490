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
)
