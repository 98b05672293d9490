/*
 * Ends an active screen capture when the video mode becomes NO_VIDEO or DRIVING, first emitting a
 * reason that names the mode.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByVideoMode
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode

internal suspend fun ScreenShareOutManager.handleVideoMode(videoMode: VideoMode) {
    // A null mediaProjection means nothing is being captured, so no reason is emitted.
    if (videoMode in arrayOf<VideoMode>(VideoMode.NO_VIDEO, VideoMode.DRIVING) && mediaProjection.value != null) {
        videoDisableReason.emit(
            VideoDisabledByVideoMode(
                VideoDisableReason.VideoType.SCREENSHARE,
                videoMode
            ))
        stopCapture()
    }
}
