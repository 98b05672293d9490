/*
 * Passes the SRTP policy type to accountManager.setSrtpPolicy and returns its result.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.transport.SrtpPolicyType

suspend fun USipSdk.setSrtpPolicy(srtpPolicy: SrtpPolicyType) = accountManager.setSrtpPolicy(srtpPolicy)
