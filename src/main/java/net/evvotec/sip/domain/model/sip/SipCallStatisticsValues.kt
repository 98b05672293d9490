package net.evvotec.sip.domain.model.sip

/**
 * What a call statistics value measures: packet counts, loss percentages, times in milliseconds,
 * and the codec's payload type.
 */
enum class SipCallStatisticsType {
    PACKETS_SENT, PACKETS_RECEIVED, PACKETS_LOST_SENT, PACKETS_LOST_RECEIVED,
    LOSS_PERCENT_SENT, LOSS_PERCENT_RECEIVED,
    JITTER_SENT, JITTER_RECEIVED, ROUND_TRIP_TIME,
    CODEC
}

class SipCallStatisticsIntValue(
    val type: SipCallStatisticsType,
    val value: Int,
    val thresholdType: CallStatisticsThresholdType = CallStatisticsThresholdType.DEFAULT
)

class SipCallStatisticsDoubleValue(
    val value: Double,
    val thresholdType: CallStatisticsThresholdType = CallStatisticsThresholdType.DEFAULT
)
