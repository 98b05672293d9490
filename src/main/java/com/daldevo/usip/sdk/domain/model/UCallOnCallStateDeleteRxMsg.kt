/*
 * Calls delete on a RxMsgEvent; it is UCallOnCallStateMessage's received-message delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.RxMsgEvent

object UCallOnCallStateDeleteRxMsg :
    (RxMsgEvent) -> Unit by deleteRxMsg

private val deleteRxMsg: (RxMsgEvent) -> Unit = RxMsgEvent::delete
