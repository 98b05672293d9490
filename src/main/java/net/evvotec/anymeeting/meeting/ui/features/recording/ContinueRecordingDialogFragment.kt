/*
 * Shows the bottom-sheet dialog that asks whether to append to or overwrite a recording. Its view
 * wires each button to a ContinueRecordingClickListener with a fixed index: 0 append, 1 overwrite,
 * 2 close. Those indices must match the listener's branches. A swipe-down close is logged here,
 * not in the listener.
 */
package net.evvotec.anymeeting.meeting.ui.features.recording

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isLandscape
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.meeting.databinding.DialogContinueRecordingBinding
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.BaseBottomSheetDialogFragment
import net.evvotec.logger.Analytics

class ContinueRecordingDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Logs the same close event as the close button, but with gesture "swipe down" instead of
     * "tap_button". No dialog result is set.
     */
    override fun onBottomSheetSwipedDown() {
        Analytics.logEvent("Mobile App - Meeting Recording - Close Recording Dialog") {
            putString("gesture", "swipe down")
        }
    }

    override val binding by FragmentViewBindingProperty(DialogContinueRecordingBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is null, no listeners are wired and the image keeps its layout visibility.
        // Unlike the start-recording dialog, a tablet in landscape still shows the image.
        binding?.apply {
            continueRecordingButton.setOnClickListener(ContinueRecordingClickListener(this@ContinueRecordingDialogFragment, 0))
            overwriteRecordingButton.setOnClickListener(ContinueRecordingClickListener(this@ContinueRecordingDialogFragment, 1))
            recordingDialogClose.setOnClickListener(ContinueRecordingClickListener(this@ContinueRecordingDialogFragment, 2))

            // Hidden on landscape phones only
            recordingImage.isVisible = !context.isLandscape || isTablet
        }
    }

    companion object
}
