package com.daldevo.usip.sdk.domain.dtmf

import com.daldevo.usip.sdk.domain.model.UDtmfToneEvent

/**
 * Factory to create DtmfToneEvent from the signal code or symbol.
 */
interface DtmfToneEventFactory {
    /**
     * Returns null when the code or symbol maps to no known DTMF event.
     */
    fun createTone(code: Int, toneDurationMS: Int, needToPlay: Boolean): UDtmfToneEvent?
    fun createToneFromSymbol(symbol: String): UDtmfToneEvent?

}
