/*
 * Reads the whole raw text of a sent-message event's tdata.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.libWrapper
import org.pjsip.pjsua2.TxMsgEvent

object UCallOnCallStateTxMsgText :
    (TxMsgEvent) -> String? by txMsgTextGetter

private val txMsgTextGetter: (TxMsgEvent) -> String? = { txMsg ->
    txMsg.tdata?.let {
        // The tdata goes to libWrapper with its SipTxData delete step, and the result is null when
        // tdata is missing.
        libWrapper(
            call = it,
            deleteLambda = UCallOnCallStateDeleteTxData,
            calculationBlock = UCallOnCallStateTxWholeMsg
        )
    }
}
