package com.daldevo.usip.sdk.domain.dtmf

/**
 * Find the DtmfEvent by Code or by Symbol.
 */
public interface DtmfCodeConverter {
    /**
     * Both lookups return null when no event matches the given code or symbol.
     */
    public fun findEventByCode(code: Int): DtmfEvent?
    public fun findEventBySymbol(symbol: String): DtmfEvent?
}
