/*
 * Reads the whole raw text of a received-message event's rdata.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.libWrapper
import org.pjsip.pjsua2.RxMsgEvent

object UCallOnCallStateRxMsgText :
    (RxMsgEvent) -> String? by rxMsgTextGetter

private val rxMsgTextGetter: (RxMsgEvent) -> String? = { rxMsg ->
    rxMsg.rdata?.let {
        // The rdata goes to libWrapper with its SipRxData delete step, and the result is null when
        // rdata is missing.
        libWrapper(
            call = it,
            deleteLambda = UCallOnCallStateDeleteRxData,
            calculationBlock = UCallOnCallStateRxWholeMsg
        )
    }
}
