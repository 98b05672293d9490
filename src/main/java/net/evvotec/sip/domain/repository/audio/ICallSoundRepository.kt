package net.evvotec.sip.domain.repository.audio

import net.evvotec.sip.utils.io.AudioStreamManager

/** The call tones and the audio route of calls. */
interface ICallSoundRepository {
    var callMode: AudioStreamManager.CallMode
    val mode: AudioStreamManager.AudioMode
    var isSpeakerOn: Boolean

    fun addAudioSettingsListener(listener: AudioStreamManager.AudioSettingsListener)

    /** Stops the tone being played. */
    fun stop()

    fun playCallsErrorTone()
    fun playRegisteredTone()
    fun playRegistrationFailedTone()
}
