/*
 * One listener class serves two driving-mode buttons, chosen by index. Index 0 toggles fullscreen
 * through the pager view model, and any other index opens the audio device switch dialog and logs
 * the tap.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving

import android.view.View
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.ui.features.pager.view.SwitchDeviceDialog
import net.evvotec.logger.Analytics

class DrivingClickListener(val fragment: DrivingFragment, val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val mediator = fragment.pagerViewModel.fullscreenMediator
                mediator.setFullscreen(!mediator.isTrue(), true)
            }
            else -> {
                fragment.switchDeviceDialog?.dismissAllowingStateLoss()
                val attendees = fragment.pagerViewModel.configInteractor.getAttendeeList()
                // With no attendees or a detached fragment (null context), nothing is shown or
                // logged.
                if (attendees.isNotEmpty() && fragment.context != null) {
                    val dialog = SwitchDeviceDialog.newInstance(
                        fragment.pagerViewModel.configInteractor.getAudioDevice(),
                        attendees,
                        DrivingAudioSourceCallback(fragment)
                    )
                    dialog.showDialog(fragment)
                    fragment.switchDeviceDialog = dialog

                    Analytics.logEvent(
                        "Mobile App - Driving mode - Tap Switch Audio Device",
                        fragment.getDrivingAudioSourceLogger()
                    )
                }
            }
        }
    }
}
