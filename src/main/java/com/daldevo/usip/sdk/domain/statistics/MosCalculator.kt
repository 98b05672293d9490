package com.daldevo.usip.sdk.domain.statistics

/**
 * Mean opinion score by the simplified E-model (ITU-T G.107): the delay impairment grows with the
 * effective latency (half the round trip, twice the jitter and 10 ms of codec delay), each percent
 * of packet loss takes 2.5 from the rating R, and R maps to a MOS from 1 to 4.5.
 */
object MosCalculator {
    fun rFactor(lossPercent: Double, jitterMs: Int, roundTripMs: Int): Double {
        val effectiveLatency = roundTripMs / 2.0 + jitterMs * 2.0 + 10.0
        val delayImpairment = if (effectiveLatency < 160) effectiveLatency / 40 else (effectiveLatency - 120) / 10
        return (93.2 - delayImpairment - lossPercent * 2.5).coerceIn(0.0, 100.0)
    }

    fun mos(rFactor: Double): Double {
        val r = rFactor.coerceIn(0.0, 100.0)
        return 1 + 0.035 * r + 0.000007 * r * (r - 60) * (100 - r)
    }
}
