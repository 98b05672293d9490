/*
 * Reports whether the video area is visible. The result is true when visibilityFlag is anything
 * but 0, or when the latest tile list has a frame size. The first value cannot count video because
 * no list has arrived yet. Each list from the data mediator recomputes it.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class VideoVisibilityMediator(
    private val visibilityFlag: Int,
    data: MeetingVideoInDataMediator?
) : MediatorLiveData<Boolean>() {

    companion object {
        private const val INITIAL_STATE: Int = 0
    }

    private var hasMeetingVideo = false

    init {
        value = (visibilityFlag != INITIAL_STATE) || hasMeetingVideo
        if (data != null) {
            addSource(data, Observer(MeetingVideoVisibilityHandler()))
        }
    }

    private inner class MeetingVideoVisibilityHandler : (List<VideoData>) -> Unit {
        override fun invoke(list: List<VideoData>) {
            // An empty list yields false.
            hasMeetingVideo = list.any { it.frameSize != null }
            value = (visibilityFlag != INITIAL_STATE) || hasMeetingVideo
        }
    }
}
