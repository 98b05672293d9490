/*
 * Pairs each DTMF key with its symbol string and its integer code, and being sealed, its set of
 * objects is closed. Codes run 0–9 for the digits, 10 and 11 for * and #, 12–15 for A–D and 16 for
 * Flash.
 */
package com.daldevo.usip.sdk.domain.dtmf

public sealed class DtmfValue(public val symbol: String, public val code: Int) {
    object Digit0 : DtmfValue(DTMF_SYMBOL_0, 0)
    object Digit1 : DtmfValue(DTMF_SYMBOL_1, 1)
    object Digit2 : DtmfValue(DTMF_SYMBOL_2, 2)
    object Digit3 : DtmfValue(DTMF_SYMBOL_3, 3)
    object Digit4 : DtmfValue(DTMF_SYMBOL_4, 4)
    object Digit5 : DtmfValue(DTMF_SYMBOL_5, 5)
    object Digit6 : DtmfValue(DTMF_SYMBOL_6, 6)
    object Digit7 : DtmfValue(DTMF_SYMBOL_7, 7)
    object Digit8 : DtmfValue(DTMF_SYMBOL_8, 8)
    object Digit9 : DtmfValue(DTMF_SYMBOL_9, 9)

    object Asterisk : DtmfValue(DTMF_SYMBOL_ASTERISK, 10)
    object Sharp : DtmfValue(DTMF_SYMBOL_SHARP, 11)

    /**
     * Declared before A–D but takes code 16, the number after theirs.
     */
    object Flash : DtmfValue(DTMF_SYMBOL_FLASH, 16)

    object A : DtmfValue(DTMF_SYMBOL_A, 12)
    object B : DtmfValue(DTMF_SYMBOL_B, 13)
    object C : DtmfValue(DTMF_SYMBOL_C, 14)
    object D : DtmfValue(DTMF_SYMBOL_D, 15)
}
