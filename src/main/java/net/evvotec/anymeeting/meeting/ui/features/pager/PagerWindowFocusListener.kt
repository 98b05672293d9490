/*
 * Forwards window focus changes to the fragment's fullscreen mediator, enabling it only while the
 * window has focus, and then calls its updateFullscreenTimer.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.view.ViewTreeObserver

class PagerWindowFocusListener(
    val fragment: PagerMeetingFragment
) : ViewTreeObserver.OnWindowFocusChangeListener {
    @Override
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        fragment.viewModel.fullscreenMediator.run {
            isEnabled = hasFocus
            updateFullscreenTimer()
        }
    }
}
