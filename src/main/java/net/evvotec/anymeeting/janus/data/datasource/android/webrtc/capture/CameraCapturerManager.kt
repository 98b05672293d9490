/*
 * Creates a Camera2 capturer for the camera named in a CameraCapturerConfig, while
 * VideoCapturerManager does the starting, sizing and stopping.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture

import am.webrtc.Camera2Enumerator
import am.webrtc.EglBase
import am.webrtc.VideoCapturer
import am.webrtc.VideoSource
import android.content.Context
import net.evvotec.anymeeting.janus.data.model.peer.CameraCapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig

/** Captures the camera that the config names. */
class CameraCapturerManager(
    private val context: Context,
    eglContext: EglBase.Context,
    videoSource: VideoSource,
) : VideoCapturerManager(context, eglContext, videoSource) {

    override fun createCapturer(config: CapturerConfig): VideoCapturer? {
        // Any other config type, or a null camera ID, gives null, which startCapture reports as
        // "No video source".
        val cameraId = (config as? CameraCapturerConfig)?.cameraId ?: return null
        val enumerator = Camera2Enumerator(context)
        // An ID missing from the device's camera names also gives null; the capturer gets no
        // camera events handler.
        return if (cameraId in enumerator.deviceNames) enumerator.createCapturer(cameraId, null) else null
    }
}
