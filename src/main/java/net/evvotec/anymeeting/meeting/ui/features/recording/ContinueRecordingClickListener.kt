/*
 * Handles taps on the continue-recording dialog's buttons, picking the action by the index the
 * dialog passes in. Each tap logs an analytics event and dismisses the dialog. Append and
 * overwrite first set a result under one shared key.
 */
package net.evvotec.anymeeting.meeting.ui.features.recording

import android.view.View
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.common.ui.dialog.setDialogResult
import net.evvotec.logger.Analytics

class ContinueRecordingClickListener(
    private val fragment: ContinueRecordingDialogFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 gives POSITIVE (append) and 1 gives NEGATIVE (overwrite). Any other index, such
        // as the 2 used for the close button, dismisses without setting a result.
        when (index) {
            0 -> {
                Analytics.logEvent("Mobile App - Meeting Recording - Tap Append")
                fragment.setDialogResult("dialog_continue_recording", DialogActionType.POSITIVE) {}
                fragment.dismiss()
            }
            1 -> {
                Analytics.logEvent("Mobile App - Meeting Recording - Tap Overwrite")
                fragment.setDialogResult("dialog_continue_recording", DialogActionType.NEGATIVE) {}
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
