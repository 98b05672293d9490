/*
 * Keeps the audio manager's mode and speakerphone flag in step with the call state, and tells
 * listeners what changed. Setting callMode sets the platform mode and turns the speaker off on
 * NONE. isSpeakerOn reports route changes, and a device callback reports added or removed devices.
 */
package net.evvotec.sip.utils.io

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's audio for calls: the call mode sets the audio manager's mode, the audio mode is the
 * route that call audio takes, and listeners hear of device, route and settings changes.
 */
class AudioStreamManager(context: Context) {

    enum class CallMode { NONE, INCOMING, ACTIVE }

    /** The route of call audio; the order is the one the call audio state is mapped by. */
    enum class AudioMode { EARPIECE, SPEAKER, BLUETOOTH }

    interface AudioSettingsListener {
        fun onAudioDeviceChanged()

        fun onAudioRouteChanged()

        fun onAudioSettingsChanged()
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val listeners = CopyOnWriteArrayList<AudioSettingsListener>()

    init {
        // The callback is delivered on the main looper, so onAudioDeviceChanged runs on the main
        // thread.
        audioManager.registerAudioDeviceCallback(object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = notify { it.onAudioDeviceChanged() }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = notify { it.onAudioDeviceChanged() }
        }, Handler(Looper.getMainLooper()))
    }

    var callMode: CallMode = CallMode.NONE
        set(value) {
            // Setting the same mode again does nothing: no platform call and no
            // onAudioSettingsChanged.
            if (field == value) return
            field = value
            audioManager.mode = when (value) {
                CallMode.NONE -> AudioManager.MODE_NORMAL
                CallMode.INCOMING -> AudioManager.MODE_RINGTONE
                CallMode.ACTIVE -> AudioManager.MODE_IN_COMMUNICATION
            }
            // Going back to NONE with the speaker on sends onAudioRouteChanged before
            // onAudioSettingsChanged. E.g. ACTIVE with the speaker on, then NONE, gives
            // MODE_NORMAL, then a route event, then a settings event.
            if (value == CallMode.NONE) isSpeakerOn = false
            notify { it.onAudioSettingsChanged() }
        }

    @Suppress("DEPRECATION")
    var isSpeakerOn: Boolean
        get() = audioManager.isSpeakerphoneOn
        set(value) {
            // This compares against the platform flag rather than a cached value, so an equal
            // value fires no event, even after a change made elsewhere.
            if (audioManager.isSpeakerphoneOn == value) return
            audioManager.isSpeakerphoneOn = value
            notify { it.onAudioRouteChanged() }
        }

    @Suppress("DEPRECATION")
    val audioMode: AudioMode
        get() = when {
            // The speaker wins over Bluetooth when both flags are on.
            audioManager.isSpeakerphoneOn -> AudioMode.SPEAKER
            audioManager.isBluetoothScoOn -> AudioMode.BLUETOOTH
            else -> AudioMode.EARPIECE
        }

    fun addAudioSettingsListener(listener: AudioSettingsListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeAudioSettingsListener(listener: AudioSettingsListener) {
        listeners.remove(listener)
    }

    private fun notify(event: (AudioSettingsListener) -> Unit) = listeners.forEach(event)
}
