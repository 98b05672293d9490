/*
 * Carries out call actions: each public method looks up a call by id through the storage
 * transaction and hands it to a UCall method, or logs a warning and does nothing if no call has
 * that id. Hold and unhold are suspend functions. Each one sends its request, then waits up to
 * timeout milliseconds for MediaStorage to report the call's media state, and throws if the state
 * is wrong. The isOnHold flag changes only after that check passes. Hold saves the call's audio
 * stream count on the UCall, and unhold sends that saved count back in its re-INVITE.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.data.datasource.storage.MediaStorage
import com.daldevo.usip.sdk.domain.audio.AudioMediaStatus
import com.daldevo.usip.sdk.domain.dtmf.DtmfToneEventFactory
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.domain.model.UDtmfToneEvent
import com.daldevo.usip.sdk.utils.extensions.toValidSipUri
import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.muteCall
import com.daldevo.usip.sdk.utils.network.SipUriValidator
import com.daldevo.usip.sdk.utils.transactions.Transaction
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CallSetting

/**
 * The timeout is in milliseconds and is used only as the longest wait for a media state after hold
 * or unhold.
 */
internal class UCallActionsRepository(
    private val callsStorageTransaction: Transaction<CallStorage>,
    private val timeout: Long,
    private val mediaStorage: MediaStorage,
    private val sipUriValidator: SipUriValidator,
    private val dtmfToneEventFactory: DtmfToneEventFactory,
    private val logger: SipLogger
) : CallActionsRepository {

    override suspend fun hold(callId: Int) {
        coWithCall(callId) { call ->
            holdCall(call)
            logger.info(ULogType.SdkFeature.Call, "Hold call with id = $callId.")
        }
    }

    override suspend fun unHold(callId: Int) {
        coWithCall(callId) { call ->
            unHoldCall(call)
            logger.info(ULogType.SdkFeature.Call, "UnHold call with id = $callId.")
        }
    }

    override fun hangUp(callId: Int) = withCall(callId) { call ->
        call.declineCall()
    }

    override fun acceptCall(callId: Int) = withCall(callId) { call ->
        call.acceptCall()
    }

    override fun rejectCall(callId: Int, statusCode: Int) = withCall(callId) { call ->
        call.reject(statusCode)
    }

    /**
     * The destination goes through the validator extension first, so refer receives the normalized
     * SIP URI, not the raw string.
     */
    override fun referCall(callId: Int, destination: String) = withCall(callId) { call ->
        val destinationUri = sipUriValidator.toValidSipUri(destination)
        call.refer(destinationUri)
    }

    /**
     * The two calls are looked up in two separate transactions, and the transfer runs only if both
     * are found.
     */
    override fun attendedReferCall(callId: Int, destinationId: Int) {
        val call = callsStorageTransaction.execute {
            it.getCall(callId)
        } as UCall?
        val destinationCall = callsStorageTransaction.execute {
            it.getCall(destinationId)
        } as UCall?

        if (call != null && destinationCall != null) {
            call.attendedRefer(destinationCall)
        } else {
            // Names every id that is missing. For example, if both are missing with callId 3 and
            // destinationId 7, the warning reads "Unable to find call with id = 3. Unable to find
            // call with id = 7."
            val errorMessage = StringBuffer().apply {
                if (call == null) {
                    append(callId.unableToFindCallMessage())
                    // The space is added only when both ids are missing, so a single missing id
                    // gives one sentence with no trailing space.
                    if (destinationCall == null) {
                        append(" ")
                    }
                }
                if (destinationCall == null) {
                    append(destinationId.unableToFindCallMessage())
                }
            }.toString()
            logger.warn(ULogType.SdkFeature.Call, errorMessage)
        }
    }

    /**
     * The parameter names do not match one to one: muteSpeaker controls incoming audio, and
     * muteMicrophone controls outgoing audio.
     */
    override fun mute(
        callId: Int,
        muteMicrophone: Boolean,
        muteSpeaker: Boolean,
        audDevManager: AudDevManager
    ) = withCall(callId) { call ->
        muteCall(
            call,
            muteIncomingAudio = muteSpeaker,
            muteOutgoingAudio = muteMicrophone,
            audDevManager = audDevManager,
            logger = logger
        )
    }

    override fun sendDtmf(callId: Int, code: Int, duration: Int, playTone: Boolean) {
        // This request log is written before the lookup, so it appears even when no call has
        // callId.
        logger.info(ULogType.SdkFeature.CallDtmfEvent, buildString {
            append("Try to send DTMF code to call with id = $callId.\n")
            append("DTMF request settings: code=$code, dtmfDuration=")
            append("$duration, playDtmfTone=$playTone")
        })

        withCall(callId) { call ->
            val tone: UDtmfToneEvent? =
                dtmfToneEventFactory.createTone(code, duration, playTone)
            // If the factory returns null, or a tone without an event, nothing is dialed. Only the
            // event's symbol reaches dialDtmf, so duration and playTone are used only by the
            // factory here.
            if (tone?.event != null) {
                call.dialDtmf(tone.event.dtmfValue.symbol)
            } else {
                logger.info(
                    type = ULogType.SdkFeature.CallDtmfEvent,
                    value = "Can't create tone event.\n" +
                            "code = $code is not present in RFC 2833.\n" +
                            "Please, check the standard and try to send a suitable code."
                )
            }
        }
    }

    /**
     * The storage result is cast to UCall?, so a null lookup takes the warning branch instead of
     * throwing.
     */
    private fun withCall(callId: Int, function: (call: UCall) -> Unit) {
        val call = callsStorageTransaction.execute {
            it.getCall(callId)
        } as UCall?
        if (call != null) {
            function(call)
        } else {
            logger.warn(ULogType.SdkFeature.Call, callId.unableToFindCallMessage())
        }
    }

    /**
     * Same as withCall, but the block can suspend, which hold and unhold need so they can await
     * the media state.
     */
    private suspend fun coWithCall(callId: Int, function: suspend (call: UCall) -> Unit) {
        val call = callsStorageTransaction.execute {
            it.getCall(callId)
        } as UCall?
        if (call != null) {
            function(call)
        } else {
            logger.warn(ULogType.SdkFeature.Call, callId.unableToFindCallMessage())
        }
    }

    private fun Int.unableToFindCallMessage() = "Unable to find call with id = $this."

    private suspend fun unHoldCall(call: UCall) {
        // Unhold of a call that is not on hold only logs a warning, and no re-INVITE is sent.
        if (!call.isOnHold) {
            val id = call.info.useSwig(CallInfo::delete) { id }
            logger.warn(ULogType.SdkFeature.Call, "Call with id = $id wasn't hold. Nothing to do.")
        } else {
            CallOpParam().useSwig(CallOpParam::delete) {
                // This reads the count that holdCall stored. If unhold runs without an earlier
                // hold through this class, it gets whatever value the UCall already holds.
                val savedAudioCount = call.audioCount.get()
                opt.useSwig(CallSetting::delete) {
                    audioCount = savedAudioCount
                }
                // The re-INVITE carries the restored audio count in opt, which is set in the step
                // just above.
                call.reinvite(this)
            }
            val mediaState = mediaStorage.awaitMediaState(
                call.id,
                timeout.toDuration(DurationUnit.MILLISECONDS)
            )
            // Any status other than ACTIVE counts as failure. After the throw, isOnHold stays
            // true.
            if (mediaState.status != AudioMediaStatus.ACTIVE) {
                throw USipException.SdkCore("UnHold finished with error. Media state after unhold is not active: ${mediaState.status}.")
            }
            call.isOnHold = false
        }
    }

    private suspend fun holdCall(call: UCall) {
        if (call.isOnHold) {
            val id = call.info.useSwig(CallInfo::delete) { id }
            logger.warn(ULogType.SdkFeature.Call, "Call with id = $id already hold. Nothing to do.")
        } else {
            // Remember the audio stream count so that unhold can restore it.
            val audioCount = call.info.useSwig(CallInfo::delete) {
                setting.useSwig(CallSetting::delete) {
                    audioCount
                }
            }
            // The count is stored before setHold is called, so it is kept even if the hold check
            // below throws.
            call.audioCount.set(audioCount)
            CallOpParam().useSwig(CallOpParam::delete) {
                call.setHold(this)
            }
            val mediaState = mediaStorage.awaitMediaState(
                call.id,
                timeout.toDuration(DurationUnit.MILLISECONDS)
            )
            // Any status except ACTIVE counts as a successful hold. If the state is still ACTIVE,
            // the call is not marked as held.
            if (mediaState.status == AudioMediaStatus.ACTIVE) {
                throw USipException.SdkCore("Hold finished with error. Media state after hold is active.")
            }
            call.isOnHold = true
        }
    }

}
