/*
 * Ties the voice volume to the mic: when the active call stream is at or below its floor,
 * setMicOn(true) is called, otherwise setMicOn(false). The check runs on any change under the
 * system settings URI and, debounced by 1000 ms, on each network status change. start registers
 * these once, guarded by volumeObserver, and also turns logging on only while the conference is
 * active.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import net.evvotec.anymeeting.extensions.livedata.debounce
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.isInactive
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class VolumeChangeObserver(internal val context: Context, private val meetingInteractor: IMeetingInteractor) {
    private val logger: AppLogger = LoggerFactory.createLogger("VolumeChangeObserver", "UI")
    /**
     * Doubles as the started flag: start does nothing while it is set.
     */
    internal var volumeObserver: VolumeObserver? = null
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    var loggingEnabled = false

    private fun adjustVolumeState() {
        // A BLUETOOTH network status reads the SCO stream; any other type or a null status reads
        // the voice call stream.
        val audioStream =
            if (meetingInteractor.networkStatus.value?.type == AudioDeviceType.BLUETOOTH)
                STREAM_BLUETOOTH_SCO
            else
                AudioManager.STREAM_VOICE_CALL
        val volume = audioManager?.getStreamVolume(audioStream)
        if (loggingEnabled) {
            logger.d("Changed volume=$volume, device=${meetingInteractor.networkStatus.value}")
        }
        if (volume != null) {
            // For SCO the floor is fixed at 1: volume 1 gives setMicOn(true), volume 2 gives
            // setMicOn(false).
            val minimalVolume =
                if (audioStream == STREAM_BLUETOOTH_SCO || audioManager == null) 1 else audioManager.getStreamMinVolume(
                    audioStream)
            if (volume <= minimalVolume) {
                meetingInteractor.setMicOn(true)
            } else {
                meetingInteractor.setMicOn(false)
            }
        }
    }

    fun start(lifecycleOwner: LifecycleOwner) {
        if (volumeObserver == null) {
            val observer = VolumeObserver()
            context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI,
                true,
                observer)
            volumeObserver = observer
            // Debouncing waits 1000 ms after the last status change, so rapid device switches run
            // one check.
            meetingInteractor.networkStatus.debounce(1000)
                .observe(lifecycleOwner, CallbackObserver(8) { adjustVolumeState() })
            meetingInteractor.conferenceState.map { state ->
                isInactive(state)
            }.distinctUntilChanged().observe(lifecycleOwner, CallbackObserver(9) { inactive ->
                loggingEnabled = !(inactive as Boolean)
            })
        }
    }

    /**
     * The no-argument Handler posts onChange on the thread that builds this observer, which must
     * have a Looper.
     */
    inner class VolumeObserver : ContentObserver(Handler()) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            adjustVolumeState()
        }
    }

    companion object {
        // Stream type used for Bluetooth SCO audio (not exposed by the public AudioManager API)
        private const val STREAM_BLUETOOTH_SCO = 6
    }
}
