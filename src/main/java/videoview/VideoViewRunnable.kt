/*
 * Runs one deferred VideoViewImpl action: kind 0 clears the video image, and any other kind
 * invokes the first-frame listener if one is set.
 */
package videoview

import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoViewImpl

class VideoViewRunnable(
    @JvmField val impl: VideoViewImpl,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                VideoViewImpl.clearVideoImage(impl)
            }
            else -> {
                impl.firstFrameListener?.invoke()
            }
        }
    }
}
