/*
 * The Opus part of a UCallStatistics sample, made of packet, FEC and recovery counters.
 */
package com.daldevo.usip.sdk.domain.statistics

data class UOpusStatistics(
    val packetCount: Long,
    val packetWithFecCount: Long,
    val audioCount: Long,
    val fecCount: Long,
    val recoverWithCopyCount: Long,
    val recoverWithPlcCount: Long,
    val recoverWithFecCount: Long,
)
