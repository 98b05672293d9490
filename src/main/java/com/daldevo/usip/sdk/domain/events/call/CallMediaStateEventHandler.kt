/*
 * Runs on each media-state change of a call. Only an ACTIVE status wires audio between the call
 * and the sound device, and only when the call has an audio media. Every status then refreshes the
 * media repository and the call's conference, active or not, so hold and error states are recorded
 * too. The device manager is fetched before the status check because the repository update needs
 * it on every path.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.data.datasource.repository.CallConferenceRepository
import com.daldevo.usip.sdk.data.datasource.repository.MediaRepository
import com.daldevo.usip.sdk.domain.audio.AudioMediaStatus
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.manager.EndpointManager
import com.daldevo.usip.sdk.domain.model.UCallMediaStateParam
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

/**
 * When a call's media becomes active, connects it to the sound device in the directions that are
 * not muted, then reports the media state and updates a conference the call is in.
 */
internal class CallMediaStateEventHandler(
    private val endpointManager: EndpointManager,
    private val mediaRepository: MediaRepository,
    private val callConferenceRepository: CallConferenceRepository,
    private val logger: SipLogger,
) : EventHandler {

    override fun handleEvent(event: Any) {
        val call = (event as UCallMediaStateParam).call
        val audDevManager = endpointManager.getAudDevManager()
        if (call.getAudioMediaStatus() == AudioMediaStatus.ACTIVE) {
            call.findAudioMedia()?.let { callMedia ->
                if (!call.incomingMuted) callMedia.startTransmit(audDevManager.playbackDevMedia)
                if (!call.outgoingMuted) audDevManager.captureDevMedia.startTransmit(callMedia)
                // Releases the media wrapper only after both transmit calls have used it.
                callMedia.delete()
                logger.debug(ULogType.SdkFeature.AudioEvent, "Audio of call with id = ${call.id} is connected to the device")
            }
        }
        mediaRepository.updateMediaState(call, audDevManager)
        callConferenceRepository.updateConferenceWithCall(call.id)
    }

    override fun clear() {
    }
}
