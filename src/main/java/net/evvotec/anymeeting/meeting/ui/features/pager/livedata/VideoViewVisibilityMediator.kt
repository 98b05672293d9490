/*
 * Combines the video model, mute and disabled flags and up to two optional hide flags into one
 * View visibility value. Every source callback ignores the emitted value and recomputes from the
 * current values of all sources, so emission order does not matter.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData

class VideoViewVisibilityMediator(
    private val videoData: MediatorLiveData<VideoData?>,
    private val videoMuted: LiveData<Boolean>,
    private val videoDisabled: LiveData<Boolean>,
    private val hideFlag: LiveData<Boolean>?,
    private val hideFlagAlt: LiveData<Boolean>?
) : MediatorLiveData<Int>() {

    companion object {
        private fun updateVisibility(mediator: VideoViewVisibilityMediator) {
            // Gone without video or when hidden; invisible while the feed is switching
            val visibility = when {
                mediator.videoData.value == null -> View.GONE
                mediator.videoMuted.isTrue() -> View.GONE
                mediator.videoDisabled.isTrue() -> View.GONE
                mediator.hideFlag?.value == true -> View.GONE
                mediator.hideFlagAlt?.value == true -> View.GONE
                // Reached only with video present and nothing hiding it, so GONE always wins over
                // INVISIBLE.
                mediator.videoData.value?.isFeedSwitching == true -> View.INVISIBLE
                else -> View.VISIBLE
            }

            // Equal results are not re-set; a mute change while video is already null stays GONE
            // and emits nothing.
            if (mediator.value != visibility) {
                mediator.value = visibility
            }
        }
    }

    init {
        addSource(videoData, VisibilityObserver(6) { updateVisibility(this) })
        addSource(videoMuted, VisibilityObserver(7) { updateVisibility(this) })
        addSource(videoDisabled, VisibilityObserver(8) { updateVisibility(this) })
        // A null hide flag is never registered and counts as not hidden in updateVisibility.
        hideFlag?.let { addSource(it, VisibilityObserver(9) { updateVisibility(this) }) }
        hideFlagAlt?.let { addSource(it, VisibilityObserver(10) { updateVisibility(this) }) }
    }

}
