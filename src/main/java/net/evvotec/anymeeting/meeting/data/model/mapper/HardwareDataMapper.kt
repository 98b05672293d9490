package net.evvotec.anymeeting.meeting.data.model.mapper

import android.media.AudioManager
import net.evvotec.anymeeting.meeting.data.model.hardware.CameraInfo

/** Reads the device's audio and camera state for the meeting repository. */
class HardwareDataMapper(val audioManager: AudioManager) {

    val isMicrophoneMute: Boolean
        get() = audioManager.isMicrophoneMute

    /** Whether the camera with this id faces the user; null when the list has no such camera. */
    fun isFrontCamera(cameraId: String?, cameras: List<CameraInfo>): Boolean? =
        cameras.firstOrNull { it.id == cameraId }?.front
}
