package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.libWrapper
import org.pjsip.pjsua2.SipEvent
import org.pjsip.pjsua2.pjsip_event_id_e

/**
 * Reads the whole raw SIP message text from a call-state event: the received message for a
 * message-received event, the sent one for a message-sent event.
 */
class UCallOnCallStateMessage(private val call: UCall) :
    (SipEvent) -> String? {
    /**
     * Null when the event has no body or is of another type, or when the chosen part or its data is
     * missing.
     */
    override fun invoke(event: SipEvent): String? = event.body?.let { eventBody ->
        libWrapper(
            call = eventBody,
            deleteLambda = UCallOnCallStateDeleteBody,
            calculationBlock = libWrapper@{
                // The part is picked by the event type, which tells which of them the event holds.
                return@libWrapper if (event.type == pjsip_event_id_e.PJSIP_EVENT_RX_MSG) {
                    rxMsg?.let {
                        libWrapper(
                            call = it,
                            deleteLambda = UCallOnCallStateDeleteRxMsg,
                            calculationBlock = UCallOnCallStateRxMsgText
                        )
                    }
                } else if (event.type == pjsip_event_id_e.PJSIP_EVENT_TX_MSG) {
                    txMsg?.let {
                        libWrapper(
                            call = it,
                            deleteLambda = UCallOnCallStateDeleteTxMsg,
                            calculationBlock = UCallOnCallStateTxMsgText
                        )
                    }
                } else {
                    null
                }
            }
        )
    }
}
