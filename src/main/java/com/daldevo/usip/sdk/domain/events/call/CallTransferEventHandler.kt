/*
 * Handles both sides of a call transfer. For an incoming transfer request it tries to prepare an
 * inactive call from the transferred call and writes the answer code into the request's param. For
 * a status update it maps the status code to one of three listener calls. Any other event type
 * throws IllegalStateException.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import com.daldevo.usip.sdk.domain.model.UCallTransferRequestParam
import com.daldevo.usip.sdk.domain.model.UCallTransferStatusParam
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.pjsip_status_code

/**
 * A transfer request is accepted when a call can be prepared for it under the transferred call.
 * Transfer progress is reported: accepted on a provisional status, success on a 2xx final one,
 * failure otherwise.
 */
internal class CallTransferEventHandler(
    private val callRepository: CallRepository,
    private val listener: SipEventListenerSafeHolder,
    private val logger: SipLogger,
) : EventHandler {

    override fun handleEvent(event: Any) {
        when (event) {
            is UCallTransferRequestParam -> {
                val callId = event.call.id
                val prepared = callRepository.createInactiveBasedOnParentCall(callId) != null
                // A null result from the repository means no call could be prepared, so the
                // request gets 486 Busy Here instead of 202 Accepted.
                event.param.statusCode = if (prepared) pjsip_status_code.PJSIP_SC_ACCEPTED else pjsip_status_code.PJSIP_SC_BUSY_HERE
                logger.debug(ULogType.SdkFeature.CallTransferEvent, "Transfer request for call $callId, accepted = $prepared")
            }
            is UCallTransferStatusParam -> {
                val callId = event.call.id
                val code = event.param.statusCode
                val reason = event.param.reason
                logger.debug(ULogType.SdkFeature.CallTransferEvent, "Transfer status of call $callId: $code $reason")
                // Example: a 100 calls onFlagCode; a 200 calls onStateCode only when finalNotify
                // is set and does nothing otherwise; a 486 or 603 calls onTypedValue with the code
                // and reason.
                when {
                    code < 200 -> listener.onFlagCode(callId)
                    code < 300 -> if (event.param.finalNotify) listener.onStateCode(callId)
                    else -> listener.onTypedValue(callId, code, reason)
                }
            }
            else -> throw IllegalStateException("Unsupported event data type ${event::class.java.simpleName}")
        }
    }

    override fun clear() {
    }
}
