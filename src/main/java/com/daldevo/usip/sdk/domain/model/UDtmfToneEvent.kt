/*
 * Pairs a DTMF event with a duration and a play flag.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.domain.dtmf.DtmfEvent

data class UDtmfToneEvent(
    val event: DtmfEvent?,
    val duration: Int,
    val needToPlay: Boolean
)
