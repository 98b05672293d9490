/*
 * Turns a code or a symbol into a UDtmfToneEvent by asking the converter for the matching
 * DtmfEvent, and returns null when it finds none.
 */
package com.daldevo.usip.sdk.domain.dtmf

import com.daldevo.usip.sdk.domain.model.UDtmfToneEvent

/**
 * Standard implementation to create a DtmfToneEvent
 */
public class UDtmfToneEventFactory(private val converter: DtmfCodeConverter) : DtmfToneEventFactory {

    override fun createTone(code: Int, toneDurationMS: Int, needToPlay: Boolean): UDtmfToneEvent? {
        return converter.findEventByCode(code)?.let { dtmfEvent ->
            UDtmfToneEvent(dtmfEvent, toneDurationMS, needToPlay)
        }
    }

    override fun createToneFromSymbol(symbol: String): UDtmfToneEvent? {
        // Tones made from a symbol always get the default 400 ms duration and are marked to play.
        return converter.findEventBySymbol(symbol)?.let { dtmfEvent ->
            UDtmfToneEvent(dtmfEvent, DEFAULT_DTMF_TONE_DURATION_MS, true)
        }
    }

}
