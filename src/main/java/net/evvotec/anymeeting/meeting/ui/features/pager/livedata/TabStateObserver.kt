package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.Observer

// Forwards every value to the callback; the index only tells registrations apart
class TabStateObserver<T>(
    private val index: Int,
    private val callback: (state: T) -> Unit
) : Observer<T> {

    /**
     * Runs on every emission, even one equal to the previous value.
     */
    override fun onChanged(state: T) {
        callback(state)
    }

}
