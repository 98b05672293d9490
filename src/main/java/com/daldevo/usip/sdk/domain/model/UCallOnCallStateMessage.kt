package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.libWrapper
import com.daldevo.usip.sdk.utils.isIncomingCall
import org.pjsip.pjsua2.SipEvent

/**
 * Reads the whole raw SIP message text from a call-state event: the received message for incoming
 * calls, the sent one otherwise.
 */
class UCallOnCallStateMessage(private val call: UCall) :
    (SipEvent) -> String? {
    /**
     * Null when the event has no body, or when the chosen part or its data is missing.
     */
    override fun invoke(event: SipEvent): String? = event.body?.let { eventBody ->
        libWrapper(
            call = eventBody,
            deleteLambda = UCallOnCallStateDeleteBody,
            calculationBlock = libWrapper@{
                // The direction is picked from the call alone.
                return@libWrapper if (isIncomingCall(call)) {
                    rxMsg?.let {
                        libWrapper(
                            call = it,
                            deleteLambda = UCallOnCallStateDeleteRxMsg,
                            calculationBlock = UCallOnCallStateRxMsgText
                        )
                    }
                } else {
                    txMsg?.let {
                        libWrapper(
                            call = it,
                            deleteLambda = UCallOnCallStateDeleteTxMsg,
                            calculationBlock = UCallOnCallStateTxMsgText
                        )
                    }
                }
            }
        )
    }
}
