/*
 * Routes a call event to one of seven handlers by its type and passes the event on unchanged. Both
 * transfer types share the transfer handler, which tells them apart by the class of the event.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.domain.events.EventHandler

/**
 * Hands each call event to the handler of its type.
 */
internal class UCallEventHandler(
    private val stateHandler: EventHandler,
    private val mediaStateHandler: EventHandler,
    private val transferHandler: EventHandler,
    private val dtmfHandler: EventHandler,
    private val messageHandler: EventHandler,
    private val reinviteHandler: EventHandler,
    private val incomingCallHandler: EventHandler,
) : CallEventHandler {
    override fun handleEvent(type: CallEventType, event: Any) {
        // The when has no else branch, so it compiles only while every CallEventType entry is
        // mapped to a handler.
        when (type) {
            CallEventType.CALL_STATE_CHANGED -> stateHandler
            CallEventType.MEDIA_STATE_CHANGED -> mediaStateHandler
            CallEventType.CALL_TRANSFER_REQUEST, CallEventType.CALL_TRANSFER_STATUS_CHANGED -> transferHandler
            CallEventType.CALL_DTMF_DIGIT_RECEIVE -> dtmfHandler
            CallEventType.CALL_MESSAGE_EVENT -> messageHandler
            CallEventType.CALL_REINVITE_EVENT -> reinviteHandler
            CallEventType.INCOMING_CALL_EVENT -> incomingCallHandler
        }.handleEvent(event)
    }
}
