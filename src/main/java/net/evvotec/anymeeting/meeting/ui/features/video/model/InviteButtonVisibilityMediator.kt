/*
 * Emits true only while the meeting info source holds a non-null value and the video mediator
 * reports video hidden. It recomputes on every emission from either source. Both flags start
 * false, so the first value is false. Without a video mediator, video counts as hidden.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class InviteButtonVisibilityMediator(
    meetingInfo: LiveData<*>,
    videoVisibilityMediator: VideoVisibilityMediator?
) : MediatorLiveData<Boolean>() {

    private var hasMeetingInfo = false
    private var isVideoVisible = false

    init {
        updateVisibility()
        addSource(meetingInfo, Observer<Any?>(MeetingInfoHandler()))
        if (videoVisibilityMediator != null) {
            addSource(videoVisibilityMediator) { videoVisible ->
                this.isVideoVisible = videoVisible
                updateVisibility()
            }
        }
    }

    private inner class MeetingInfoHandler : (Any?) -> Unit {
        override fun invoke(meetingInfo: Any?) {
            hasMeetingInfo = meetingInfo != null
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        // Example: meeting info present and video visible gives true && !true, which is false.
        value = hasMeetingInfo && !isVideoVisible
    }
}
