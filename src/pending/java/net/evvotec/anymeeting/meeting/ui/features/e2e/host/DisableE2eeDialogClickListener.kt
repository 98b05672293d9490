/*
 * Handles one button in the host disable-encryption dialog, chosen by the action code given at
 * construction. Code 0 records a NEGATIVE result under the dialog_disable_e2ee key and then
 * dismisses the dialog. Codes 1 and 2, and any other code, repeat the view model's disable, copy
 * and share steps directly on its LiveData.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.view.View
import net.evvotec.anymeeting.common.ui.DialogActionType
import net.evvotec.anymeeting.common.ui.dialog.setDialogResult
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.logger.Analytics

class DisableE2eeDialogClickListener(
    private val fragment: DisableEndToEndHostDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.setDialogResult(
                    "dialog_disable_e2ee",
                    DialogActionType.NEGATIVE
                ) {}
                fragment.dismiss()
            }
            1 -> {
                fragment.viewModel.apply {
                    // Loading is posted before the reconnect starts, as in disableEndToEnd.
                    isLoading.postValue(true)
                    disableE2EE()
                }
                Analytics.logEvent("Mobile App - End-to-end encryption - Tap Disable on E2EE Info")
            }
            2 -> {
                fragment.viewModel.apply {
                    copyEvent.postEvent(e2eeKey.value)
                }
                Analytics.logEvent("Mobile App - End-to-end encryption - Tap Copy on E2EE Info")
            }
            else -> {
                fragment.viewModel.apply {
                    shareEvent.postEvent(e2eeKey.value)
                }
                Analytics.logEvent("Mobile App - End-to-end encryption - Tap Share on E2EE Info")
            }
        }
    }
}
