/*
 * Handles a tap on one of two screen-share controls, selected by the action code given at
 * construction: 0 toggles the pager's fullscreen state, and any other value stops the outgoing
 * share and posts a notification. Both view models are read from the fragment when the click
 * happens, not when the listener is built.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout

import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.logger.Analytics

class ScreenShareOutClickListener(
    private val fragment: ScreenShareOutFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Toggles fullscreen mode
            0 -> {
                fragment.pagerViewModel.fullscreenMediator.also {
                    val visible = it.isTrue()
                    // Passing the negation of the current state makes each tap invert it; for
                    // example, a visible value of true leads to setFullscreen(false).
                    it.setFullscreen(!visible, manual = true)
                }
            }
            // Stops the outgoing screen share
            else -> {
                Analytics.logEvent("Mobile App - Screen share - Tap Stop Screen Sharing on screen")
                fragment.viewModel.stopScreenShare()
                // stopScreenShare only launches a coroutine and returns, so this notification is
                // posted without waiting for the stop to finish.
                fragment.pagerViewModel.meetingNotificationsMediator
                    .postNotifications(
                        MeetingNotification(
                            type = MeetingNotification.Type.FORCE_VIDEO_MUTE,
                            data = StringResourceWrapper(R.string.notify_you_muted_screenshare)
                        )
                    )
            }
        }
    }
}
