/*
 * Decides what to do with one call intent while holding the interactor's call semaphore: type 0 is
 * an incoming call, any other type an outgoing one. An incoming intent is parsed into call info
 * and creation info and matched against an existing connection by GUID and SIP call id. It is then
 * dropped, merged into that connection, or handed to onCallIntent as a new call. Outgoing intents
 * go to onOutgoingCallIntent unless an incoming or connecting connection exists. After the
 * semaphore is taken, each path either calls checkIntentProcessing or hands the intent to a
 * handler.
 */
package net.evvotec.sip.domain.interactors.call

import android.content.Intent
import kotlin.concurrent.withLock
import net.evvotec.sip.domain.log.call.buildCallLogMessage
import net.evvotec.sip.domain.model.call.ICallConnection

class IncomingCallTask(
    private val interactor: BaseCallConnectionInteractor,
    private val intent: Intent,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // incoming call intent
            0 -> {
                // acquire blocks until a permit is free, so intents are handled one at a time;
                // isLocked is set only after the permit is taken.
                interactor.callMutex.semaphore.acquire()
                interactor.callMutex.isLocked.set(true)

                val callInfo = interactor.dataMapper.getCallInfo2(intent.extras)
                val callCreationInfo = interactor.dataMapper.getCallCreationInfo(intent.extras)

                // An intent missing either part cannot become a connection, so it is dropped, and
                // stopIfNoConnections is called because nothing was added.
                if (callInfo == null || callCreationInfo == null) {
                    interactor.logger.info("Skip incoming call, because intent does not contain call info.", null)
                    interactor.callMutex.checkIntentProcessing()
                    interactor.stopIfNoConnections()
                } else {
                    val sipCallId = callInfo.sipCallId
                    val ciscoGuid = callInfo.ciscoGuid

                    interactor.logger.fatal(buildCallLogMessage("Trying to proceed with new incoming call", ciscoGuid, sipCallId), null)

                    var connection: ICallConnection? = null

                    // Only the lookup runs under callLock. A found connection in state 6 is
                    // treated as absent, so the intent is handled as if no connection existed.
                    interactor.callLock.withLock {
                        if (sipCallId != null && ciscoGuid != null) {
                            val tempConnection =
                                interactor.connectionRepository.findByGuidAndSipCallId(ciscoGuid, sipCallId)
                            if (tempConnection != null && tempConnection.callInfo.state != 6) {
                                connection = tempConnection
                            }
                        }
                    }

                    val localConnection = connection
                    if (localConnection == null) {
                        interactor.logger.fatal(buildCallLogMessage("We does not have call with ids processed as new call", ciscoGuid, sipCallId), null)
                        // With no live connection, a pair that CallTimeoutAction rejected earlier
                        // is skipped. Its softphone call is ended only when the id is 0 or more,
                        // so an id of e.g. -4 never reaches endCall.
                        if (ciscoGuid != null && sipCallId != null && interactor.rejectedCallsRepository.isRejected(ciscoGuid, sipCallId)) {
                            interactor.logger.info(buildCallLogMessage("Skip incoming call, because this call was rejected earlier. ", ciscoGuid, sipCallId), null)
                            interactor.callMutex.checkIntentProcessing()
                            if (callInfo.id >= 0) {
                                interactor.serviceConnection.softphoneService.endCall(callInfo.id)
                            }
                            interactor.stopIfNoConnections()
                        } else {
                            interactor.onCallIntent(callInfo, intent)
                        }
                    } else {
                        val callCreationInfoFromIntent = interactor.dataMapper.getCallCreationInfo(intent.extras)
                        val callCreationInfoFromConnection = localConnection.callCreationInfo
                        val isIncomingCall = localConnection.callInfo.isIncoming
                        // Branch order matters: the push check runs before the SIP check. An
                        // intent with pushTimestamp above 0 never reaches the SIP merge, and the
                        // SIP branches only see intents whose pushTimestamp is 0 or less.
                        when {
                            callCreationInfoFromIntent == null -> {
                                interactor.logger.info(buildCallLogMessage("Skip incoming call, because call with this ciscoGuid / sipCallId already exists and intent does not contain info about call creation.", callInfo.ciscoGuid, callInfo.sipCallId), null)
                                interactor.callMutex.checkIntentProcessing()
                            }
                            // An existing outgoing connection never absorbs an incoming intent;
                            // the intent is always treated as a separate call.
                            !isIncomingCall -> {
                                interactor.logger.fatal("New call is incoming call and existing call was outgoing. It means, that new call isreally new call just with the same CiscoGuid.", null)
                                interactor.onCallIntent(callInfo, intent)
                            }
                            // Example: an intent with pushTimestamp 1000 and a connection with
                            // pushTimestamp -1 copies 1000 and pushExpires into the connection and
                            // stops there. If the connection already had 900, the intent is a
                            // second call and goes to onCallIntent.
                            callCreationInfoFromIntent.pushTimestamp > 0 -> {
                                // Proceed call from push just if this call does not have information about push timestamp
                                if (callCreationInfoFromConnection.pushTimestamp < 0) {
                                    interactor.logger.fatal("New call was created via push and existing call does not have info about push, just update this info in existing call.", null)
                                    localConnection.updateCallCreationInfo(
                                        callCreationInfoFromConnection.copy(
                                            pushTimestamp = callCreationInfoFromIntent.pushTimestamp,
                                            pushExpires = callCreationInfoFromIntent.pushExpires
                                        )
                                    )
                                    interactor.callMutex.checkIntentProcessing()
                                } else {
                                    interactor.logger.fatal("New call was created via push and existing call was created via push. It means, that new call is really new call just with the same CiscoGuid.", null)
                                    interactor.onCallIntent(callInfo, intent)
                                }
                            }
                            // Same rule for SIP: a connection with sipTimestamp below 0 takes the
                            // intent's sipTimestamp and no new connection is made. If the
                            // connection already has a SIP timestamp, this intent becomes a new
                            // call.
                            callCreationInfoFromConnection.sipTimestamp < 0 -> {
                                interactor.logger.fatal("New call was created via SIP and existing call does not have info about SIP, just update this info in existing call.", null)
                                localConnection.updateCallCreationInfo(
                                    callCreationInfoFromConnection.copy(
                                        sipTimestamp = callCreationInfoFromIntent.sipTimestamp
                                    )
                                )
                                interactor.callMutex.checkIntentProcessing()
                            }
                            else -> {
                                interactor.logger.fatal("New call was created via SIP and existing call was created via SIP. It means, that new call is really new call just with the same CiscoGuid.", null)
                                interactor.onCallIntent(callInfo, intent)
                            }
                        }
                    }
                }
            }
            // outgoing call intent
            else -> {
                interactor.callMutex.semaphore.acquire()
                interactor.callMutex.isLocked.set(true)

                // While an incoming or connecting connection exists, the outgoing intent is not
                // started; onConferenceChanged(-1, 0) is reported and intent processing is checked
                // instead.
                if (interactor.connectionRepository.hasIncomingOrConnecting()) {
                    interactor.onConferenceChanged(-1, 0)
                    interactor.callMutex.checkIntentProcessing()
                } else {
                    interactor.onOutgoingCallIntent(intent)
                }
            }
        }
    }
}
