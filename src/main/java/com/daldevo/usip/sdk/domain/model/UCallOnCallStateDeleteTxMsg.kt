/*
 * Calls delete on a TxMsgEvent; it is UCallOnCallStateMessage's sent-message delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.TxMsgEvent

object UCallOnCallStateDeleteTxMsg :
    (TxMsgEvent) -> Unit by deleteTxMsg

private val deleteTxMsg: (TxMsgEvent) -> Unit = TxMsgEvent::delete
