/*
 * Creates a screen capturer from the projection data in a ScreenShareCapturerConfig, while
 * VideoCapturerManager does the starting, frame routing and teardown.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture

import am.webrtc.EglBase
import am.webrtc.ScreenCapturerAndroid
import am.webrtc.VideoCapturer
import am.webrtc.VideoSource
import android.content.Context
import android.media.projection.MediaProjection
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig

/** Captures the screen through the media projection that the user granted. */
class ScreenShareCapturerManager(
    context: Context,
    eglContext: EglBase.Context,
    videoSource: VideoSource,
) : VideoCapturerManager(context, eglContext, videoSource) {

    override fun createCapturer(config: CapturerConfig): VideoCapturer? {
        // Null unless the config is a screen share whose data is MediaProjectionData; startCapture
        // then reports "No video source".
        val data = (config as? ScreenShareCapturerConfig)?.screenShareData as? MediaProjectionData ?: return null
        // data.data is the permission result handed to ScreenCapturerAndroid, which builds the
        // projection from it.
        return ScreenCapturerAndroid(data.data, object : MediaProjection.Callback() {
            // When the system ends the projection, stopCapture releases the capturer and the
            // texture helper and sets captureState back to false.
            override fun onStop() {
                stopCapture()
            }
        })
    }
}
