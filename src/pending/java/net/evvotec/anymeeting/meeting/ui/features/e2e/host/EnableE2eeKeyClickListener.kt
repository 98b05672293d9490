/*
 * Handles a button in the host enable-encryption dialog. Code 0 passes the key field's text to the
 * view model's onPrimaryAction. Any other code posts that text as a copy event and logs the tap.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.view.View
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.databinding.DialogE2eeEnableHostFlowBinding
import net.evvotec.logger.Analytics

class EnableE2eeKeyClickListener(
    private val fragment: EnableEndToEndHostDialogFragment,
    private val binding: DialogE2eeEnableHostFlowBinding,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.viewModel.apply {
                    // The text is read at click time, so it includes the user's latest edits.
                    onPrimaryAction(binding.key.text.toString())
                }
            }
            else -> {
                fragment.viewModel.apply {
                    copyKeyEvent.postEvent(binding.key.text.toString())
                }
                Analytics.logEvent("Mobile App - End-to-end encryption - Tap Copy on E2EE Modal Enabled")
            }
        }
    }
}
