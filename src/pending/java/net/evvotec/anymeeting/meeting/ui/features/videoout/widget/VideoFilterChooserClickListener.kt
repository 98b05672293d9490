/*
 * Handles clicks in the video filter chooser: action 0 switches the camera through the preview
 * view model, and any other action closes the preview.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.View

class VideoFilterChooserClickListener(
    private val chooser: OutgoingVideoFilterChooser,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            ACTION_SWITCH_CAMERA -> chooser.previewViewModel.switchCamera()
            else -> chooser.previewViewModel.close()
        }
    }

    companion object {
        private const val ACTION_SWITCH_CAMERA = 0
    }
}
