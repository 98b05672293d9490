/*
 * Builds two read-only maps once at construction, one from code and one from symbol to each
 * DtmfEvent. After that, each find is a single map lookup that returns null for an unknown key.
 */
package com.daldevo.usip.sdk.domain.dtmf

/**
 * DTMF converter
 */
class UDtmfCodeToEventConverter : DtmfCodeConverter {

    private val eventsByCode: Map<Int, DtmfEvent>
    private val eventsBySymbol: Map<String, DtmfEvent>

    init {
        val dtmfEventsByCode = mutableMapOf<Int, DtmfEvent>()
        val dtmfEventsBySymbol = mutableMapOf<String, DtmfEvent>()

        // If two entries share a code or a symbol, the later one in values() order overwrites the
        // earlier.
        DtmfEvent.values().forEach { dtmfEvent ->
            with(dtmfEvent.dtmfValue) {
                dtmfEventsByCode[code] = dtmfEvent
                dtmfEventsBySymbol[symbol] = dtmfEvent
            }
        }

        eventsByCode = dtmfEventsByCode.toMap()
        eventsBySymbol = dtmfEventsBySymbol.toMap()
    }

    override fun findEventByCode(code: Int): DtmfEvent? {
        return eventsByCode[code]
    }

    override fun findEventBySymbol(symbol: String): DtmfEvent? {
        return eventsBySymbol[symbol]
    }
}
