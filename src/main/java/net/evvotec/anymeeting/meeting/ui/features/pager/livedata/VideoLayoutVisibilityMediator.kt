package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The floating video layout is shown while either of its two videos is; it is gone once both are.
 */
class VideoLayoutVisibilityMediator(
    videoInVisibility: LiveData<Int>,
    videoOutVisibility: LiveData<Int>
) : MediatorLiveData<Int>() {

    private var videoIn = View.GONE

    private var videoOut = View.GONE

    init {
        addSource(videoInVisibility) { visibility ->
            videoIn = visibility ?: View.GONE
            updateVisibility()
        }
        addSource(videoOutVisibility) { visibility ->
            videoOut = visibility ?: View.GONE
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        val visible = videoIn != View.GONE || videoOut != View.GONE
        val visibility = if (visible) View.VISIBLE else View.GONE
        if (value != visibility) {
            value = visibility
        }
    }
}
