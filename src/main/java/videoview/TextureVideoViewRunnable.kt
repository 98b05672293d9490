/*
 * Packages one TextureVideoView action as a Runnable so it can run later, with the constructor's
 * kind choosing the action. Kind 0 clears the image to black, kinds 1 and 2 relayout after scaling
 * or frame-size changes, and any other kind only requests layout.
 */
package videoview

import net.evvotec.anymeeting.meeting.ui.features.video.view.TextureVideoView

class TextureVideoViewRunnable(@JvmField val view: TextureVideoView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            TYPE_CLEAR_IMAGE -> {
                TextureVideoView.clearEglImageToBlack(view)
            }

            TYPE_RELAYOUT_FRAME_SIZE -> {
                TextureVideoView.relayoutAfterFrameSize(view)
            }

            TYPE_RELAYOUT_SCALING -> {
                TextureVideoView.relayoutAfterScalingChange(view)
            }

            else -> {
                view.requestLayout()
            }
        }
    }

    private companion object {
        private const val TYPE_CLEAR_IMAGE = 0
        private const val TYPE_RELAYOUT_SCALING = 1
        private const val TYPE_RELAYOUT_FRAME_SIZE = 2
    }
}
