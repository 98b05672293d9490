/*
 * Tracks the SDK's calls in three stores: active calls, inactive calls prepared for a parent call
 * and stored under that parent's id, and audio conference calls. Outgoing and incoming calls
 * become UCall objects and are admitted only while active plus parent-based calls stay below
 * maxCalls; incoming calls over the cap are answered busy. A parent-based call is created inactive
 * and later moved into the active store and marked ACTIVE. Where both call stores are touched, the
 * parent-based write is nested inside the active-calls write. destroy releases and deletes every
 * active call, then empties both call stores.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage
import com.daldevo.usip.sdk.domain.datetime.TimeFactory
import com.daldevo.usip.sdk.domain.events.call.CallEventHandler
import com.daldevo.usip.sdk.domain.model.CallStateType
import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.utils.extensions.isTransferring
import com.daldevo.usip.sdk.utils.extensions.toSipUri
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.network.SipUriValidator
import com.daldevo.usip.sdk.utils.transactions.Transaction
import dagger.Lazy

public class UCallRepository(
    private val accountRepository: AccountRepository,
    private val activeCallsStorageTransaction: Transaction<CallStorage>,
    private val basedOnParentInactiveCallsStorageTransaction: Transaction<CallStorage>,
    private val sipConfigStorage: SipConfigStorage,
    private val callEventHandler: Lazy<CallEventHandler>,
    private val audioConferenceStorageTransaction: Transaction<AudioConferenceStorage>,
    private val sipUriValidator: SipUriValidator,
    private val timeFactory: TimeFactory,
    private val logger: SipLogger
) : CallRepository {
    /**
     * Upper bound on active plus parent-based calls. setMaxCalls keeps it between 1 and 4. With 2
     * active and 1 parent-based call the count is 3 < 4, so one more call is admitted.
     */
    private var maxCalls: Int = 4

    override fun hasCall(callId: Int): Boolean {
        // Only the active and conference stores are searched, so a call that exists only in the
        // parent-based store is not reported.
        return activeCallsStorageTransaction.read { activeCallsStorage ->
            activeCallsStorage.getCall(callId) != null
        } || audioConferenceStorageTransaction.read { audioConferenceStorage ->
            audioConferenceStorage.containsCall(callId)
        }
    }

    /**
     * Returns the new call's id, or -1 when there is no account or the limit is reached.
     */
    override fun makeCall(callee: String, isVideoCall: Boolean): Int {
        val account = accountRepository.getAccount()
        return if (account != null) {
            // The limit check and addCall run inside the same active-calls write block.
            activeCallsStorageTransaction.write { activeCallsStorage ->
                if (isCallLimitNotReached()) {
                    UCall(
                        account = account,
                        userAgent = sipConfigStorage.getUserAgent().orEmpty(),
                        timeFactory = timeFactory,
                        eventHandler = callEventHandler.get(),
                        logger = logger
                    ).apply {
                        // The call is dialled before it is stored. The callee is turned into a SIP
                        // URI using the account's SIP server.
                        makeCall(
                            sipUriValidator.toSipUri(callee, account.config.sipServer),
                            isVideoCall
                        )
                        activeCallsStorage.addCall(this)
                    }.id
                } else {
                    logger.debug(ULogType.SdkFeature.Call, "Unable to add call. Call limit reached.")
                    -1
                }
            }
        } else {
            logger.error(ULogType.SdkFeature.Call, "Unable to make a call to $callee. Account is null.")
            -1
        }
    }

    override fun removeCall(call: UCall) {
        logger.debug(ULogType.SdkFeature.Call, "Start to remove call")
        // A transferring call is removed from the parent-based store by its parentCallId. Any
        // other call is removed by its own id from both the active and the conference stores.
        if (call.isTransferring) {
            logger.debug(ULogType.SdkFeature.Call, "Remove transferring call")
            // Transferring calls are stored under their parent call id
            basedOnParentInactiveCallsStorageTransaction.write { it.removeCall(call.parentCallId) }
        } else {
            logger.debug(ULogType.SdkFeature.Call, "Remove active call")
            activeCallsStorageTransaction.write { it.removeCall(call.id) }
            audioConferenceStorageTransaction.write { it.removeCall(call.id) }
        }
    }

    /**
     * Clamps the value, for example 0 becomes 1, 7 becomes 4 and 3 stays 3. Existing calls are
     * kept when the limit drops; only new calls are refused until the count falls below it.
     */
    override fun setMaxCalls(newMaxCalls: Int) {
        this.maxCalls = when {
            newMaxCalls < 1 -> 1
            newMaxCalls > 4 -> 4
            else -> newMaxCalls
        }
    }


    override fun addIncomingCall(callId: Int, ciscoGuid: String) {
        val account = accountRepository.getAccount()

        if (account != null) {
            // The call object is built before the limit check, so a rejected call can still be
            // answered busy.
            val incomingCall = UCall(
                account = account,
                callId = callId,
                userAgent = sipConfigStorage.getUserAgent().orEmpty(),
                timeFactory = timeFactory,
                eventHandler = callEventHandler.get(),
                ciscoGuid = ciscoGuid,
                logger = logger
            );

            val isCallAdded = activeCallsStorageTransaction.write { activeCallsStorage ->
                val added =
                    isCallLimitNotReached() && activeCallsStorageTransaction.read { it.getCall(callId) } == null
                if (added) {
                    activeCallsStorage.addCall(incomingCall)
                }

                added
            }

            if (isCallAdded) {
                // Answering happens after the write block has returned.
                incomingCall.answerWithRinging()
                logger.debug(ULogType.SdkFeature.Call, "Answer with ringing id = ${incomingCall.id}")
            } else {
                incomingCall.answerWithBusy()
                logger.debug(
                    ULogType.SdkFeature.Call,
                    "Unable to add call with id = ${incomingCall.id}. Call limit reached."
                )
            }
        } else {
            logger.error(
                ULogType.SdkFeature.Call,
                "Unable to add call with id = $callId. Account is null."
            )
        }
    }

    override fun findCallByCiscoGuid(ciscoGuid: String): UCall? {
        // The list read from the active store is iterated outside the transaction, and each
        // ciscoGuid is compared under that call's own lock. The first match is returned.
        // Conference and parent-based calls are not searched.
        activeCallsStorageTransaction
            .read { it.callsList }
            .forEach { call ->
                val guidExists = synchronized(call.lock) {
                    call.ciscoGuid == ciscoGuid
                }
                if (guidExists) {
                    return call
                }
            }

        return null
    }

    override fun moveBasedOnParentToActiveCalls(call: UCall) {
        logger.debug(ULogType.SdkFeature.Call, "Start to move call from based on parent to active")
        // A parentCallId of -1 means the call has no parent, so there is no entry to move.
        if (call.parentCallId != -1)   {
            // The parent-based entry is removed and the call is added in one nested write. The
            // state is set to ACTIVE only after both stores are updated.
            activeCallsStorageTransaction.write { activeCallsStorage ->
                basedOnParentInactiveCallsStorageTransaction.write { basedOnParentInactiveCallsStorage ->
                    basedOnParentInactiveCallsStorage.removeCall(call.parentCallId)
                    activeCallsStorage.addCall(call)
                }
            }
            call.callState = CallStateType.ACTIVE
        } else {
            logger.debug(ULogType.SdkFeature.Call,"Can't move call to active calls, it has invalid parentCallId")
        }
    }

    /**
     * Returns a new INACTIVE call with callId -1, stored under the given callId as its parent.
     * Returns null when there is no account, the limit is reached, or a call already exists under
     * that parent id.
     */
    override fun createInactiveBasedOnParentCall(callId: Int): UCall? {
        val account = accountRepository.getAccount()
        return if (account != null) {
            // The active-calls write is taken but not used, which keeps the same nesting as the
            // other two-store operations.
            activeCallsStorageTransaction.write { _ ->
            basedOnParentInactiveCallsStorageTransaction.write { basedOnParentInactiveCallsStorage ->
                val canCreateNewCall = isCallLimitNotReached() &&
                    basedOnParentInactiveCallsStorageTransaction.read {
                        it.getCall(callId) == null
                    }
                if (canCreateNewCall) {
                    UCall(
                        account = account,
                        callId = -1,
                        userAgent = sipConfigStorage.getUserAgent().orEmpty(),
                        parentCallId = callId,
                        stateType = CallStateType.INACTIVE,
                        timeFactory = timeFactory,
                        eventHandler = callEventHandler.get(),
                        logger = logger
                    ).apply {
                        basedOnParentInactiveCallsStorage.addCall(this)
                        logger?.debug(ULogType.SdkFeature.Call, "New call prepared")
                    }
                } else {
                    logger.debug(ULogType.SdkFeature.Call, "Can't add new transfer call")
                    null
                }
            }
            }
        } else {
            logger.error(ULogType.SdkFeature.Call, "Can't create new call without account")
            null
        }
    }


    override fun destroy() {
        // Every active call is released and then deleted before the stores are cleared.
        // Parent-based calls are only dropped from storage, and the conference store is not
        // cleared here.
        activeCallsStorageTransaction.write { it.callsList }.forEach { call ->
            call.release()
            call.delete()
        }

        activeCallsStorageTransaction.write { activeCallsStorage ->
            basedOnParentInactiveCallsStorageTransaction.write { basedOnParentInactiveCallsStorage ->
                activeCallsStorage.clear()
                basedOnParentInactiveCallsStorage.clear()
            }
        }
    }


    /**
     * Counts active and parent-based calls against maxCalls. Conference calls are not counted.
     */
    private fun isCallLimitNotReached(): Boolean {
        return activeCallsStorageTransaction.read { it.size } + basedOnParentInactiveCallsStorageTransaction.read { it.size } < maxCalls
    }
}
