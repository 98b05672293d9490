/*
 * Helpers for pjsua2 calls: copying custom headers into a SIP header vector, muting and unmuting a
 * call's audio by wiring its audio media to the capture and playback devices, printing call
 * storage as text, and classifying status codes and call-state events. The two mute functions
 * share state through the call's outgoingMuted and incomingMuted flags. forceMuteCall always
 * applies the request and overwrites the flags, while muteCall reads the flags and transmits only
 * when they differ from the request. Both get the audio media through useSwigOrElse; when that
 * fails, they log an error and leave the flags unchanged.
 */
package com.daldevo.usip.sdk.utils

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.domain.model.USipHeader
import com.daldevo.usip.sdk.utils.extensions.hasParentCall
import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.extensions.useSwigOrElse
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.SipHeaderVector
import org.pjsip.pjsua2.pjsip_event_id_e
import org.pjsip.pjsua2.pjsip_role_e
import org.pjsip.pjsua2.pjsip_status_code

/**
 * Replaces the vector's contents with one SipHeader per usable entry. Because of the clear()
 * first, headers from an earlier use never carry over, and an empty list leaves the vector empty.
 */
fun SipHeaderVector.copyHeaders(rawHeaders: List<USipHeader>) {
    clear()
    for (raw in rawHeaders) {
        // A null name becomes an empty string here, so the blank check below skips that entry.
        val name: String = raw.name.orEmpty()
        val value: String = raw.value

        // headers with a blank name or value are skipped
        if (name.isBlank() || value.isBlank()) {
            continue
        }

        add(
            SipHeader().apply {
                hName = name
                hValue = value
            }
        )
    }
}

/**
 * Sets both directions to the requested state without reading the current flags, so it acts even
 * when the flags already match. Example: muteOutgoingAudio = true and muteIncomingAudio = false
 * stops capture→call transmission, starts call→playback transmission, and leaves outgoingMuted =
 * true and incomingMuted = false.
 */
fun forceMuteCall(
    call: UCall,
    muteIncomingAudio: Boolean,
    muteOutgoingAudio: Boolean,
    audDevManager: AudDevManager,
    logger: SipLogger
) {
    val callId = call.id
    call.findAudioMedia()
        .useSwigOrElse(
            onError = {
                logger.error(
                    type = ULogType.SdkFeature.AudioEvent,
                    value = "Can't complete force mute operation for call with id = $callId," +
                            " call has corrupted audio media." +
                            " muteIncomingAudio = $muteIncomingAudio" +
                            " muteOutgoingAudio = $muteOutgoingAudio"
                )
            },
            whenValuePresent = { audioMedia ->
                with(audioMedia) {
                    logger.debug(
                        type = ULogType.SdkFeature.AudioEvent,
                        value = "audioMedia portName = ${portInfo.useSwig { name }}, type = $type, portId = $portId"
                    )

                    logger.debug(
                        type = ULogType.SdkFeature.Call,
                        value = "Force mute call with id = $callId." +
                                " muteIncomingAudio = $muteIncomingAudio" +
                                " muteOutgoingAudio = $muteOutgoingAudio"
                    )

                    if (muteOutgoingAudio) {
                        logger.debug(
                            type = ULogType.SdkFeature.AudioEvent,
                            value = "mute outgoing audio, stopTransmit"
                        )

                        // Outgoing direction: the capture device media stops feeding the call's
                        // audio media. The flag is updated only after the transmit call returns.
                        audDevManager.captureDevMedia.useSwig { stopTransmit(audioMedia) }
                        call.outgoingMuted = true
                    } else {
                        logger.debug(
                            type = ULogType.SdkFeature.AudioEvent,
                            value = "unmute outgoing audio, startTransmit"
                        )
                        audDevManager.captureDevMedia.useSwig { startTransmit(audioMedia) }
                        call.outgoingMuted = false
                    }

                    if (muteIncomingAudio) {
                        logger.debug(
                            type = ULogType.SdkFeature.AudioEvent,
                            value = "mute incoming audio, stopTransmit"
                        )
                        // Incoming is the reverse link, from the call's audio media to the
                        // playback device. Inside this block `this` is the playback media, and
                        // audioMedia is named explicitly.
                        audDevManager.playbackDevMedia.useSwig { audioMedia.stopTransmit(this) }
                        call.incomingMuted = true
                    } else {
                        logger.debug(
                            type = ULogType.SdkFeature.AudioEvent,
                            value = "unmute incoming audio, startTransmit"
                        )
                        audDevManager.playbackDevMedia.useSwig { audioMedia.startTransmit(this) }
                        call.incomingMuted = false
                    }
                }
            }
        )
}

/**
 * Idempotent variant: each direction changes only when the requested state differs from the
 * matching flag. Example: if outgoingMuted is true, muteOutgoingAudio = true only logs "already is
 * muted", while muteOutgoingAudio = false calls startTransmit and clears the flag. This depends on
 * the flags matching the real media links, because the flags are the only record consulted.
 */
fun muteCall(
    call: UCall,
    muteIncomingAudio: Boolean,
    muteOutgoingAudio: Boolean,
    audDevManager: AudDevManager,
    logger: SipLogger
) {
    val callId = call.id
    call.findAudioMedia()
        .useSwigOrElse(
            onError = {
                logger.error(
                    type = ULogType.SdkFeature.AudioEvent,
                    value = "Can't complete mute operation for call with id = $callId," +
                            " call has corrupted audio media." +
                            " muteIncomingAudio = $muteIncomingAudio" +
                            " muteOutgoingAudio = $muteOutgoingAudio"
                )
            },
            whenValuePresent = { audioMedia ->
                with(audioMedia) {
                    logger.debug(
                        type = ULogType.SdkFeature.AudioEvent,
                        value = "audioMedia portName = ${portInfo.useSwig { name }}, type = $type, portId = $portId"
                    )

                    if (muteOutgoingAudio) {
                        if (!call.outgoingMuted) {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "mute outgoing audio, stopTransmit"
                            )

                            // The same capture→call link that forceMuteCall breaks; the flag and
                            // the link change together.
                            audDevManager.captureDevMedia.useSwig { stopTransmit(audioMedia) }
                            call.outgoingMuted = true
                        } else {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "outgoing audio already is muted, nothing to do"
                            )
                        }
                    } else {
                        if (call.outgoingMuted) {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "unmute outgoing audio, startTransmit"
                            )
                            audDevManager.captureDevMedia.useSwig { startTransmit(audioMedia) }
                            call.outgoingMuted = false
                        } else {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "outgoing audio already is unmuted, nothing to do"
                            )
                        }
                    }

                    if (muteIncomingAudio) {
                        if (!call.incomingMuted) {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "mute incoming audio, stopTransmit"
                            )
                            // Breaks the call→playback link, with the playback media as `this`, as
                            // in forceMuteCall.
                            audDevManager.playbackDevMedia.useSwig { audioMedia.stopTransmit(this) }
                            call.incomingMuted = true
                        } else {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "incoming audio already is muted, nothing to do"
                            )
                        }
                    } else {
                        if (call.incomingMuted) {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "unmute incoming audio, startTransmit"
                            )
                            audDevManager.playbackDevMedia.useSwig { audioMedia.startTransmit(this) }
                            call.incomingMuted = false
                        } else {
                            logger.debug(
                                type = ULogType.SdkFeature.AudioEvent,
                                value = "incoming audio already is unmuted, nothing to do"
                            )
                        }
                    }

                    // This summary is logged after both directions are handled, while
                    // forceMuteCall logs its summary before touching the media.
                    logger.debug(
                        type = ULogType.SdkFeature.Call,
                        value = "Mute call with id = $callId." +
                                " muteIncomingAudio = $muteIncomingAudio" +
                                " muteOutgoingAudio = $muteOutgoingAudio"
                    )
                }
            }
        )
}

/**
 * Builds one line per call, in callsList order. A call with a parent shows its parentCallId; any
 * other call shows its id and isActive. %2d pads the index to two characters, e.g. "Call[ 3], id =
 * 7, isActive = true". When size is 0 the result is exactly "storage is empty".
 */
fun describeStorage(callStorage: CallStorage) =
    StringBuffer().also { buffer ->
        if (callStorage.size > 0) {
            callStorage.callsList.forEachIndexed { i, call ->
                val callInfo =
                    if (call.hasParentCall()) {
                        String.format("Call[%2d], parentCallId = %d\n", i, call.parentCallId)
                    } else {
                        String.format("Call[%2d], id = %d, isActive = %b\n", i, call.id, call.isActive)
                    }
                buffer.append(callInfo)
            }
        } else {
            buffer.append("storage is empty")
        }
    }.toString()

/**
 * Counts statuses from 400 to 580 inclusive as failures, except 486 and 487, which the inner when
 * returns as false. Examples: 404 → true, 486 → false, 200 → false, 603 → false because it is
 * outside the range.
 */
fun isFailureStatus(status: Int): Boolean =
    when (status) {
        in 400..580 ->
            // allowed range
            when (status) {
                // 487 Request Terminated
                pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED -> false
                // 486 Busy Here
                pjsip_status_code.PJSIP_SC_BUSY_HERE -> false
                else -> true
            }
        else ->
            // out of the range
            false
    }

/**
 * To detect if current [UCall] is incoming (UAS role)
 */
fun isIncomingCall(call: UCall) = call.info.useSwig { role == pjsip_role_e.PJSIP_ROLE_UAS }

/**
 * To detect if current [UCall] is outgoing (UAC role)
 */
fun isOutgoingCall(call: UCall) = call.info.useSwig { role == pjsip_role_e.PJSIP_ROLE_UAC }

/**
 * Returns false only when an event is present and its type is PJSIP_EVENT_USER. Null params, or
 * params without an event, fall through the elvis to true. Any other event type also gives true.
 */
fun isOtherSideUserActionEvent(onCallMediaEventParams: OnCallStateParam?): Boolean =
    onCallMediaEventParams?.e?.useSwig {
        type != pjsip_event_id_e.PJSIP_EVENT_USER
    } ?: true
