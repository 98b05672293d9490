package net.evvotec.anymeeting.meeting.ui.features.video.view

import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData

/**
 * A view that shows the frames of one video source: it subscribes to the source's proxy, and
 * release frees its renderer.
 */
interface IVideoView {
    fun setVideoSource(videoData: VideoData?, clearLastFrame: Boolean)

    fun release()
}
