/*
 * Turns a DTMF digit from the far end into its code through the tone factory. It reports the call
 * id, the code and the digit as received. A digit the factory cannot map, or one whose tone chain
 * yields no code, is logged as a warning and dropped.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.domain.dtmf.DtmfToneEventFactory
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import com.daldevo.usip.sdk.domain.model.UCallDtmfDigitParam
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

/**
 * Reports a DTMF digit the far end sent, with its RFC 2833 code.
 */
internal class CallDtmfEventHandler(
    private val dtmfToneEventFactory: DtmfToneEventFactory,
    private val listener: SipEventListenerSafeHolder,
    private val logger: SipLogger,
) : EventHandler {

    override fun handleEvent(event: Any) {
        val param = event as UCallDtmfDigitParam
        val digit = param.param.digit
        // Uppercased so that a lowercase letter looks up the same tone as its uppercase form; the
        // listener still gets the digit as received.
        val tone = dtmfToneEventFactory.createToneFromSymbol(digit.uppercase())
        val code = tone?.event?.dtmfValue?.code
        if (code != null) {
            listener.onStringValue(param.call.id, code, digit)
        } else {
            logger.warn(ULogType.SdkFeature.CallDtmfEvent, "Unknown DTMF digit $digit received")
        }
    }

    override fun clear() {
    }
}
