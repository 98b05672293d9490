/*
 * Implements ICallSoundRepository by delegating. Tones and ringtone stopping go to
 * CallSoundManager, while call mode, audio mode, speaker state and settings listeners go to
 * AudioStreamManager.
 */
package net.evvotec.sip.data.repository.audio

import android.content.Context
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.utils.CallSoundManager
import net.evvotec.sip.utils.io.AudioStreamManager

/**
 * Call tones through [CallSoundManager] (sound ids: 2 error, 3 connecting, 5 critical) and the
 * call audio route through [AudioStreamManager].
 */
class CallSoundRepository(
    context: Context,
    private val callSoundManager: CallSoundManager,
    private val audioStreamManager: AudioStreamManager
) : ICallSoundRepository {

    /**
     * No copy is kept here: each get and set goes straight to the audio stream manager, so changes
     * made elsewhere show up here too.
     */
    override var callMode: AudioStreamManager.CallMode
        get() = audioStreamManager.callMode
        set(value) {
            audioStreamManager.callMode = value
        }

    override val mode: AudioStreamManager.AudioMode
        get() = audioStreamManager.audioMode

    override var isSpeakerOn: Boolean
        get() = audioStreamManager.isSpeakerOn
        set(value) {
            audioStreamManager.isSpeakerOn = value
        }

    override fun addAudioSettingsListener(listener: AudioStreamManager.AudioSettingsListener) =
        audioStreamManager.addAudioSettingsListener(listener)

    /**
     * Stops this manager's ringtone first, then every sound through the static call, so that
     * neither kind of sound keeps playing.
     */
    override fun stop() {
        callSoundManager.stopRingtone()
        CallSoundManager.stopAllSounds()
    }

    override fun playCallsErrorTone() = CallSoundManager.playSound(2)

    override fun playRegisteredTone() = CallSoundManager.playSound(3)

    override fun playRegistrationFailedTone() = CallSoundManager.playSound(5)
}
