package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.Observer

// Forwards every value to the callback; the index only tells registrations apart
class MeetingStateObserver(
    private val index: Int,
    private val callback: (meetingState: Any?) -> Unit
) : Observer<Any?> {

    /**
     * Passes the untyped value on as is; any casting falls to the callback.
     */
    override fun onChanged(meetingState: Any?) {
        callback(meetingState)
    }

}
