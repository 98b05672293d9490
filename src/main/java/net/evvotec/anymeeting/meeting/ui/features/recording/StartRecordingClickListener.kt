/*
 * Handles the start-recording dialog's buttons. Index 0 logs a confirm, sets a POSITIVE result
 * under "dialog_start_recording" and dismisses. Any other index logs a tap close and dismisses
 * without a result.
 */
package net.evvotec.anymeeting.meeting.ui.features.recording

import android.view.View
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.common.ui.dialog.setDialogResult
import net.evvotec.logger.Analytics

class StartRecordingClickListener(
    private val fragment: StartRecordingDialogFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every index other than 0, including the 1 used for the close button, is treated as a
        // close.
        when (index) {
            0 -> {
                Analytics.logEvent("Mobile App - Meeting Recording - Tap Confirm Start Recording")
                fragment.setDialogResult("dialog_start_recording", DialogActionType.POSITIVE) {}
                fragment.dismiss()
            }
            else -> {
                Analytics.logEvent("Mobile App - Meeting Recording - Close Recording Dialog") {
                    putString("gesture", "tap_button")
                }
                fragment.dismiss()
            }
        }
    }
}
