package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.Observer

// Forwards every value to the callback; the index only tells registrations apart
class VisibilityObserver(
    private val index: Int,
    private val callback: (visibility: Any?) -> Unit
) : Observer<Any?> {

    /**
     * Runs on every emission; the value is passed on without checking its type.
     */
    override fun onChanged(visibility: Any?) {
        callback(visibility)
    }

}
