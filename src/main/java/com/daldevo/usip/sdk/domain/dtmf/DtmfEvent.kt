/*
 * Each entry is paired with the DtmfValue of the same name. CallDtmfEventHandler reaches an
 * event's code through its dtmfValue when it reports a received digit, so a changed pairing
 * changes the reported code.
 */
package com.daldevo.usip.sdk.domain.dtmf

/**
 * The DTMF events of RFC 2833.
 */
enum class DtmfEvent(val dtmfValue: DtmfValue) {
    DIGIT_0(DtmfValue.Digit0),
    DIGIT_1(DtmfValue.Digit1),
    DIGIT_2(DtmfValue.Digit2),
    DIGIT_3(DtmfValue.Digit3),
    DIGIT_4(DtmfValue.Digit4),
    DIGIT_5(DtmfValue.Digit5),
    DIGIT_6(DtmfValue.Digit6),
    DIGIT_7(DtmfValue.Digit7),
    DIGIT_8(DtmfValue.Digit8),
    DIGIT_9(DtmfValue.Digit9),
    ASTERISK(DtmfValue.Asterisk),
    SHARP(DtmfValue.Sharp),
    A(DtmfValue.A),
    B(DtmfValue.B),
    C(DtmfValue.C),
    D(DtmfValue.D),
    FLASH(DtmfValue.Flash),
}
