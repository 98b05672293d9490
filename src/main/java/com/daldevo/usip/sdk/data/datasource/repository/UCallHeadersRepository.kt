/*
 * Reads and changes the extra outgoing SIP headers stored on each call, finding the call by id
 * through a call-storage transaction. Clear and set go through withCall, which only logs when the
 * id is unknown. The get and has queries throw NoSuchElementException in that case instead. Every
 * access to a call's outgoingHeaders happens inside synchronized on that call's lock, so reads and
 * writes from different threads do not interleave.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.domain.model.USipHeader
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.transactions.Transaction
import java.util.NoSuchElementException

// MARK: --- Classes ---
class UCallHeadersRepository(
    private val callsStorageTransaction: Transaction<CallStorage>,
    private val logger: SipLogger
): CallHeadersRepository {

    // MARK: --- Public Methods ---
    fun withCall( callId: Int, function: (call: UCall) -> Unit) {
        // A null result means the id is unknown; in that case function is never invoked and only
        // an error is logged.
        val call = callsStorageTransaction.query { callsStorage: CallStorage ->
            callsStorage.getCall(callId)
        }
        if (call != null) {
            function(call)
        }
        else {
            logger.error(ULogType.SdkFeature.Call, unableToFindCallMessage(callId))
        }
    }

    // MARK: --- Private Methods ---
    private fun unableToFindCallMessage(callId: Int): String {
        return "Unable to find call with id = ${callId}."
    }

    // MARK: --- CallHeadersRepository ---

    override fun clearOutgoingSipMessageHeaders(callId: Int) {
        withCall(callId, function = { call ->
            val headers = call.outgoingHeaders
            synchronized(call.lock) { headers.clear() }
            call.logger?.debug(ULogType.SdkFeature.Call,"Additional headers were clear")
        })
    }

    override fun getOutgoingSipMessageHeaders(callId: Int): List<USipHeader> {
        val call = callsStorageTransaction.query { callsStorage: CallStorage ->
            callsStorage.getCall(callId)
        }
        if(call == null) {
            val message = unableToFindCallMessage(callId)
            logger.error(ULogType.SdkFeature.Call, message)
            // Missing calls are raised as an exception here, so callers never receive an empty
            // list that could be mistaken for a call without headers.
            throw NoSuchElementException(message)
        }

        // Uses the same lock as set and clear, so the returned headers never reflect a
        // half-finished update.
        return synchronized(call.lock) { call.outgoingHeaders.getHeaders() }
    }

    override fun setOutgoingSipMessageHeaders(callId: Int, headers: List<USipHeader>) {
        withCall(callId, function = { call ->
            val pjHeaders = call.outgoingHeaders
            synchronized(call.lock) { pjHeaders.setHeaders(headers) }
            call.logger?.debug(ULogType.SdkFeature.Call,"Additional headers were set")
        })
    }

    override fun hasOutgoingSipMessageHeaders(callId: Int): Boolean {
        val call = callsStorageTransaction.query { callsStorage: CallStorage ->
            callsStorage.getCall(callId)
        }
        if(call == null) {
            val message = unableToFindCallMessage(callId)
            logger.error(ULogType.SdkFeature.Call, message)
            throw NoSuchElementException(message)
        }

        // Same lookup-then-throw rule as getOutgoingSipMessageHeaders, with the check made under
        // the call's lock.
        return synchronized(call.lock) { call.outgoingHeaders.hasHeaders() }
    }
 }
