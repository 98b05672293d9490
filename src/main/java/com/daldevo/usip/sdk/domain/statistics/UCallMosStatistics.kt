package com.daldevo.usip.sdk.domain.statistics

/**
 * Mean opinion score of a call: the last, the average, the lowest and the highest value.
 * [isAvailable] is false when none was computed yet or the network was down for the last one.
 */
data class UCallMosStatistics(
    val isAvailable: Boolean,
    val mos: Double,
    val averageMos: Double,
    val minMos: Double,
    val maxMos: Double,
)
