/*
 * Shows the bottom-sheet dialog that confirms starting a recording. It wires the confirm button to
 * index 0 and the close button to index 1 of StartRecordingClickListener, and logs swipe-down
 * closes itself.
 */
package net.evvotec.anymeeting.meeting.ui.features.recording

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.meeting.databinding.DialogStartRecordingBinding
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.BaseBottomSheetDialogFragment
import net.evvotec.logger.Analytics

class StartRecordingDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Logs the same close event as the close button, with gesture "swipe down" instead of
     * "tap_button".
     */
    override fun onBottomSheetSwipedDown() {
        Analytics.logEvent("Mobile App - Meeting Recording - Close Recording Dialog") {
            putString("gesture", "swipe down")
        }
    }

    override val binding by FragmentViewBindingProperty(DialogStartRecordingBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            startRecordingButton.setOnClickListener(StartRecordingClickListener(this@StartRecordingDialogFragment, 0))
            recordingDialogClose.setOnClickListener(StartRecordingClickListener(this@StartRecordingDialogFragment, 1))

            // Orientation comes from the current configuration. Landscape hides the image on every
            // device, tablets included, while portrait or undefined orientation leaves it shown.
            val orientation = resources.configuration.orientation
            recordingImage.isVisible = orientation != Configuration.ORIENTATION_LANDSCAPE
        }
    }

    companion object
}
