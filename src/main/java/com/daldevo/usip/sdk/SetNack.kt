package com.daldevo.usip.sdk

/**
 * Enable RFC4585 - Extended RTP Profile for RTCP-Based Feedback (NACK)
 */
suspend fun USipSdk.setNack(isEnable: Boolean) = accountManager.setNack(isEnable)
