/*
 * Runs every audio conference operation inside a transaction on the conference storage. Joining
 * and removing also query the call storage to find the call by id, and that lookup is nested
 * inside the conference transaction block. Start, end, join and remove first check whether the
 * conference is active. When the state does not allow the action, they only log a debug message.
 * Unknown call ids are logged as errors rather than thrown, so callers get no signal of failure.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.transactions.Transaction

class UCallConferenceRepository(
    private val activeCallsStorageTransaction: Transaction<CallStorage>,
    private val audioConferenceStorageTransaction: Transaction<AudioConferenceStorage>,
    private val logger: SipLogger
): CallConferenceRepository {

    // MARK: --- CallConferenceRepository ---
    override fun updateConferenceWithCall(callId: Int) {
        // Only a call that is already part of the conference triggers a stream refresh; any other
        // id is ignored without logging.
        audioConferenceStorageTransaction.execute { storage ->
            if (storage.containsCall(callId)) {
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Call with id=${callId} was updated, update conference")
                storage.updateStreams()
            }
        }
    }

    override fun destroy() {
        // Stops the conference without checking isActive and without logging, unlike
        // endConference.
        audioConferenceStorageTransaction.execute { it.stopConference() }
    }

    override fun removeCallFromConference(callId: Int) {
        audioConferenceStorageTransaction.execute { storage: AudioConferenceStorage ->
            if (storage.isActive()) {
                // The call lookup runs inside the conference execute block, so the active check
                // above and the removal below happen within the same conference transaction call.
                val call = activeCallsStorageTransaction.query { callsStorage: CallStorage ->
                    callsStorage.getCall(callId)
                }
                if (call != null) {
                    // removeCall is given only the id; the lookup above confirms the call exists
                    // in call storage, not that it belongs to the conference.
                    storage.removeCall(callId)
                    logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Call with id=${callId} was removed from conference successfully")
                }
                else {
                    // Logged under the Call log type and not rethrown, so the caller returns
                    // normally whether or not the removal happened.
                    logger.error(ULogType.SdkFeature.Call, "Can't remove call from conference. Unable to find call with id = ${callId}.")
                }
            }
            else{
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference isn't started, can't remove call")
            }
        }
    }

    override fun endConference() {
        audioConferenceStorageTransaction.execute { storage: AudioConferenceStorage ->
            if (storage.isActive()) {
                // The isActive guard makes a repeated end a logged no-op instead of a second
                // stopConference call.
                storage.stopConference()
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference ended")
            }
            else{
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference can't be ended. It is already stopped")
            }
        }
    }

    override fun startConference() {
        audioConferenceStorageTransaction.execute { storage: AudioConferenceStorage ->
            if (!storage.isActive()) {
                // The guard makes a repeated start a logged no-op, so an already running
                // conference is not restarted.
                storage.startConference()
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference started")
            }
            else{
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference is already started")
            }
        }
    }

    override fun joinCallToConference(callId: Int) {
        audioConferenceStorageTransaction.execute { storage: AudioConferenceStorage ->
            if (storage.isActive()) {
                val call = activeCallsStorageTransaction.query { callsStorage: CallStorage ->
                    callsStorage.getCall(callId)
                }
                if (call != null) {
                    // Unlike removal, addCall receives the call object fetched from call storage,
                    // not just its id.
                    storage.addCall(call)
                    logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Call with id=${callId} was added to conference successfully")
                }
                else {
                    logger.error(ULogType.SdkFeature.Call, "Can't add call to conference. Unable to find call with id = ${callId}.")
                }
            }
            else{
                logger.debug(ULogType.SdkFeature.AudioConferenceEvent, "Audio conference isn't started, can't add call")
            }
        }
    }
}
