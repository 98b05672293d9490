/*
 * Turns call state notifications into listener callbacks and call cleanup. handleEvent accepts a
 * UCallStateParam or a UCallParam. For either type it logs a debug report of the call, and for
 * UCallStateParam it also logs the received and sent SIP messages. It then passes the call to
 * handleCallState, which dispatches on the invite state and reports whether the call has
 * disconnected. For outgoing calls it also sends callbacks for a trying or failure status. On
 * disconnect, removal from CallRepository and the native delete of the call run later on the
 * single-thread scope, and only if the repository held the call before handling began.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.domain.model.UCallParam
import com.daldevo.usip.sdk.domain.model.UCallStateParam
import com.daldevo.usip.sdk.utils.isFailureStatus
import com.daldevo.usip.sdk.utils.isOtherSideUserActionEvent
import com.daldevo.usip.sdk.utils.isOutgoingCall
import com.daldevo.usip.sdk.utils.normalizeContact
import com.daldevo.usip.sdk.utils.normalizeUri
import com.daldevo.usip.sdk.utils.extensions.isInactive
import com.daldevo.usip.sdk.utils.extensions.useAndDelete
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.RxMsgEvent
import org.pjsip.pjsua2.SipEvent
import org.pjsip.pjsua2.SipEventBody
import org.pjsip.pjsua2.SipRxData
import org.pjsip.pjsua2.SipTxData
import org.pjsip.pjsua2.TxMsgEvent
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code

/**
 * The dispatcher only backs the deletion scope, so deletions run one at a time on it, while
 * handleEvent itself runs on whatever thread calls it.
 */
internal class CallStateEventHandler(
    singleThreadDispatcher: CoroutineDispatcher,
    private val callRepository: CallRepository,
    private val listener: SipEventListenerSafeHolder,
    private val logger: SipLogger
) : EventHandler {

    /**
     * Runs call deletions on the single-thread dispatcher.
     */
    private val scope = CoroutineScope(
        singleThreadDispatcher + CoroutineName("delete_call") +
                CoroutineExceptionHandler { _, throwable ->
                    logger.error(
                        type = ULogType.SdkFeature.CallEvent,
                        value = "Delete call error",
                        throwable = throwable
                    )
                })

    /**
     * Any input other than the two supported parameter types throws IllegalStateException, so
     * callers must pass only UCallStateParam or UCallParam.
     */
    override fun handleEvent(eventData: Any) {
        when (eventData) {
            is UCallStateParam -> {
                val call = eventData.call
                val prm = eventData.param

                // The report is built inside apply, so the local logEvent function below appends
                // to this same builder.
                val logEvent = StringBuilder().apply {
                    // Local helper that appends one labelled line per value; a null value is
                    // written by StringBuilder as the text null.
                    fun logEvent(messageType: Int, messageRx: String?, messageRxInfo: String?,
                                 messageRxSrcAddress: String?, messageTx: String?,
                                 messageTxInfo: String?, messageTxDstAddress: String?) {
                        append("\nmessageType = ").append(messageType)
                            .append("\nmessageRx = ").append(messageRx)
                            .append("\nmessageRxInfo = ").append(messageRxInfo)
                            .append("\nmessageRxSrcAddress = ").append(messageRxSrcAddress)
                            .append("\nmessageTx = ").append(messageTx)
                            .append("\nmessageTxInfo = ").append(messageTxInfo)
                            .append("\nmessageTxDstAddress = ").append(messageTxDstAddress)
                    }

                    // Each native info and event object read here is wrapped in useAndDelete with
                    // its matching delete function, so every string is copied out while its object
                    // is still alive.
                    call.info.useAndDelete(CallInfo::delete) { info ->
                        append("method = CallStateEventHandler.logEvent\n")
                            .append("callStatType = ").append(call.callState)
                            .append(", callId = ").append(info.id)
                            .append(", parentCallId = ").append(call.parentCallId)
                            .append(", callState = ").append(info.stateText)
                            .append(", role = ").append(info.role)

                        // A null parameter yields only a note instead of the SIP message details.
                        if (prm == null) {
                            append("\nEvent does not contain `OnCallStateParam`.")
                        } else {
                            prm.e.useAndDelete(SipEvent::delete) { event ->
                                val eventBody = event.body
                                eventBody.useAndDelete(SipEventBody::delete) { body ->
                                    var messageRx: String? = null
                                    var messageRxInfo: String? = null
                                    var messageRxSrcAddress: String? = null

                                    var messageTx: String? = null
                                    var messageTxInfo: String? = null
                                    var messageTxDstAddress: String? = null

                                    val rxMsgEvent = body.rxMsg
                                    rxMsgEvent.useAndDelete(RxMsgEvent::delete) { rxEvent ->
                                        val rdata = rxEvent.rdata
                                        rdata.useAndDelete(SipRxData::delete) { rdata ->
                                            messageRx = rdata.wholeMsg
                                            messageRxInfo = rdata.info
                                            messageRxSrcAddress = rdata.srcAddress
                                        }
                                    }

                                    val txMsgEvent = body.txMsg
                                    txMsgEvent.useAndDelete(TxMsgEvent::delete) { txEvent ->
                                        val tdata = txEvent.tdata
                                        tdata.useAndDelete(SipTxData::delete) { tdata ->
                                            messageTx = tdata.wholeMsg
                                            messageTxInfo = tdata.info
                                            messageTxDstAddress = tdata.dstAddress
                                        }
                                    }

                                    // event.type is read here, inside the SipEvent's useAndDelete
                                    // block, while that object has not yet been freed.
                                    logEvent(
                                        messageType = event.type,
                                        messageRx = messageRx,
                                        messageRxInfo = messageRxInfo,
                                        messageRxSrcAddress = messageRxSrcAddress,
                                        messageTx = messageTx,
                                        messageTxInfo = messageTxInfo,
                                        messageTxDstAddress = messageTxDstAddress
                                    )
                                }
                            }
                        }
                    }
                }
                logger.debug(type = ULogType.SdkFeature.CallEvent, value = logEvent.toString())

                // Sampled before handleCallState because that method may already remove an
                // inactive call from the repository, and the deferred deletion below relies on
                // this earlier value.
                val hadCall = callRepository.hasCall(callId = call.id)
                // The lambda runs only for the disconnected state; it fires onLevel when the
                // parameter is judged an action from the other side and the last status is not a
                // failure.
                val toBeRemoved = handleCallState(call) {
                    val callId = call.id
                    val lastState = call.info.useAndDelete(CallInfo::delete) { it.lastStatusCode }

                    if (isOtherSideUserActionEvent(prm) && !isFailureStatus(lastState)) {
                        listener.onLevel(callId = callId)
                    }
                }

                val callId = call.id
                val lastStatus = call.info.useAndDelete(CallInfo::delete) { it.lastStatusCode }
                // Example: an outgoing call whose last status is PJSIP_SC_TRYING fires onCount,
                // while an incoming call with the same status fires nothing here.
                val isTrying = lastStatus == pjsip_status_code.PJSIP_SC_TRYING
                if (isTrying && isOutgoingCall(call)) {
                    listener.onCount(callId = callId)
                }

                // For an outgoing call with a failure status, the id, reason and code are copied
                // out before info.delete() frees the native info, and are then passed to
                // onTypedStatus.
                if (isFailureStatus(lastStatus) && isOutgoingCall(call)) {
                    val info = call.info
                    val infoCallId = info.id
                    val lastReason = info.lastReason
                    val statusCode = info.lastStatusCode
                    info.delete()
                    listener.onTypedStatus(
                        callId = infoCallId,
                        statusCode = statusCode,
                        reason = lastReason!!
                    )
                }

                // Deletion is deferred to the single-thread scope; an exception thrown there
                // reaches the scope's handler and is logged rather than thrown to the caller of
                // handleEvent.
                if (toBeRemoved) {
                    val callId = call.id
                    scope.launch {
                        // Because hadCall was captured before handling, a call that was never
                        // stored in the repository is neither removed nor deleted here.
                        if (hadCall) {
                            logger.debug(
                                type = ULogType.SdkFeature.Call,
                                value = "Delete the call with id = $callId"
                            )

                            callRepository.removeCall(call = call)

                            // The native call is deleted after removeCall, so the repository drops
                            // its entry before the object is freed.
                            call.delete()
                        }
                    }
                }
            }
            is UCallParam -> {
                // Same flow without a state parameter: the report always notes the missing
                // parameter, and on disconnect onLevel fires with no further checks.
                val call = eventData.call

                val logEvent = StringBuilder().apply {
                    call.info.useAndDelete(CallInfo::delete) { info ->
                        append("method = CallStateEventHandler.logEvent\n")
                            .append("callStatType = ").append(call.callState)
                            .append(", callId = ").append(info.id)
                            .append(", parentCallId = ").append(call.parentCallId)
                            .append(", callState = ").append(info.stateText)
                            .append(", role = ").append(info.role)
                            .append("\nEvent does not contain `OnCallStateParam`.")
                    }
                }
                logger.debug(type = ULogType.SdkFeature.CallEvent, value = logEvent.toString())

                val hadCall = callRepository.hasCall(callId = call.id)
                val toBeRemoved = handleCallState(call) {
                    val callId = call.id
                    listener.onLevel(callId = callId)
                }

                // Same deferred, single-thread deletion as in the branch above, guarded by
                // hadCall.
                if (toBeRemoved) {
                    val callId = call.id
                    scope.launch {
                        if (hadCall) {
                            logger.debug(
                                type = ULogType.SdkFeature.Call,
                                value = "Delete the call with id = $callId"
                            )

                            callRepository.removeCall(call = call)

                            call.delete()
                        }
                    }
                }
            }
            else -> {
                // The simple class name of the unexpected type is included in the message to
                // identify the caller's input.
                throw IllegalStateException("Unsupported event data type ${eventData::class.java.simpleName}")
            }
        }
    }

    /**
     * @return true if we have to remove the call from data source (aka map), otherwise false if don't need.
     */
    private fun handleCallState(call: UCall, onTryingHandler: () -> Unit): Boolean {
        // The inactive check, removal and onPairValue callback run under this handler's monitor;
        // the state dispatch below runs outside the lock.
        synchronized(this) {
            if (call.isInactive()) {
                val callId = call.info.useAndDelete(CallInfo::delete) { it.id }
                // A negative id is treated as no valid call, so nothing is removed and onPairValue
                // is not fired.
                if (callId >= 0) {
                    callRepository.removeCall(call = call)

                    listener.onPairValue(callId, call.parentCallId)
                }
            }
        }

        val callState = call.info.useAndDelete(CallInfo::delete) { it.state }
        // States other than the five handled here produce no callback, and only DISCONNECTED makes
        // the method return true.
        when (callState) {
            pjsip_inv_state.PJSIP_INV_STATE_CONNECTING -> {
                // Only outgoing calls report CONNECTING; the URIs are normalized and copied before
                // info.delete() frees the native info.
                if (isOutgoingCall(call)) {
                    val info = call.info
                    val callId = info.id
                    val remoteUri = info.remoteUri.normalizeUri()
                    val remoteContactUri = info.remoteContact.normalizeContact()
                    val localAddress = info.localUri.normalizeUri()
                    val localContactUri = info.localContact.normalizeContact()
                    info.delete()

                    listener.onComposite(
                        phoneNumber = remoteUri,
                        remoteExtensionNumber = remoteContactUri,
                        sipUri = localAddress,
                        callId = callId,
                        localExtensionNumber = localContactUri
                    )
                }
            }

            pjsip_inv_state.PJSIP_INV_STATE_EARLY -> {
                val info = call.info
                val callId = info.id
                val statusCode = info.lastStatusCode
                // PJSIP_SC_PROGRESS fires onToggle with the early media flag for either call
                // direction, while PJSIP_SC_RINGING fires onDetailedFlag only for outgoing calls;
                // any other status code sends nothing.
                if (statusCode == pjsip_status_code.PJSIP_SC_PROGRESS) {
                    listener.onToggle(callId, call.isEarlyMedia())
                } else if (statusCode == pjsip_status_code.PJSIP_SC_RINGING && isOutgoingCall(call)) {
                    val remoteUri = info.remoteUri.normalizeUri()
                    val remoteContactUri = info.remoteContact.normalizeContact()
                    val localAddress = info.localUri.normalizeUri()
                    val localContactUri = info.localContact.normalizeContact()
                    val isEarlyMedia = call.isEarlyMedia()

                    listener.onDetailedFlag(
                        callId = callId,
                        phoneNumber = remoteUri,
                        remoteExtensionNumber = remoteContactUri,
                        sipUri = localAddress,
                        localExtensionNumber = localContactUri,
                        isEarlyMedia = isEarlyMedia
                    )
                }

                // Freed once after both branches, including when neither status code matched.
                info.delete()
            }

            pjsip_inv_state.PJSIP_INV_STATE_INCOMING -> {
                // Every incoming invite fires onSipMessage with normalized addresses and the
                // call's last SIP message, read while the info is still alive.
                call.info.useAndDelete(CallInfo::delete) { info ->
                    val callId = info.id
                    val remoteUri = info.remoteUri.normalizeUri()
                    val remoteContactUri = info.remoteContact.normalizeContact()
                    val localAddressOrUsername = info.localUri.normalizeUri()
                    val localContactUri = info.localContact.normalizeContact()
                    val message = call.lastSipMessage

                    listener.onSipMessage(callId, remoteUri, remoteContactUri,
                        localAddressOrUsername, localContactUri, message)
                }
            }

            pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                // CONFIRMED uses call.id directly, so no native info object is taken in this
                // branch.
                val callId = call.id

                listener.onCodeOnly(callId)
            }

            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                // The disconnect callback is supplied by handleEvent, so each event type decides
                // whether and when onLevel fires.
                onTryingHandler()
            }
        }

        // Example: a DISCONNECTED state returns true and the caller schedules deletion, while
        // CONFIRMED returns false and the call stays stored.
        return callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED
    }

    /**
     * The handler keeps no state of its own to reset here, so clear has no body.
     */
    override fun clear() {
    }
}
