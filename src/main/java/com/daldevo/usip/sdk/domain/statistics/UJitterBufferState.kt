/*
 * The jitter buffer part of a UCallStatistics sample.
 */
package com.daldevo.usip.sdk.domain.statistics

data class UJitterBufferState(val avgBurst: Long, val size: Long)
