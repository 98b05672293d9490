/*
 * Tone length in milliseconds that createToneFromSymbol applies.
 */
@file:JvmName("UDtmfToneEventFactoryKt")

package com.daldevo.usip.sdk.domain.dtmf

public const val DEFAULT_DTMF_TONE_DURATION_MS: Int = 400
