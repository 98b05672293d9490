/*
 * Handles clicks on the enlarged outgoing video: action 0 switches the camera through its view
 * model, and any other action dismisses the video.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.View

class EnlargedVideoClickListener(
    private val video: EnlargedOutgoingVideo,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            ACTION_SWITCH_CAMERA -> video.viewModel.switchCamera()
            else -> video.dismiss()
        }
    }

    companion object {
        private const val ACTION_SWITCH_CAMERA = 0
    }
}
