/*
 * Derives the grid-mode icon and an extra-indicator flag from the video mode, the driving-mode
 * state and a remote config flag, and recomputes them whenever either source changes.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.GridModeIconState

class MeetingGridModeIconStateMediator(
    private val videoMode: LiveData<VideoMode>,
    private val drivingModeState: MutableLiveData<Boolean>
) : MediatorLiveData<GridModeIconState>() {

    init {
        // This sets a value at once, so construction must happen on the main thread.
        updateState()
        addSource(videoMode) {
            this.updateState()
        }
        addSource(drivingModeState) {
            updateState()
        }
    }

    private fun updateState() {
        // A null mode, before the first emission, also falls to the grid icon.
        val iconId = when (videoMode.value) {
            VideoMode.DRIVING -> R.drawable.ic_mode_driving_mode
            VideoMode.NO_VIDEO -> R.drawable.ic_mode_no_video
            VideoMode.ACTIVE_TALKER -> R.drawable.ic_mode_active_talker
            else -> R.drawable.ic_mode_video_grid
        }
        // Extra indicator only when the state is not set and the remote flag allows it
        val isExtraState = !drivingModeState.isTrue() &&
                RemoteConfig.getBoolean("isNewDrivingModeIndicatorEnabled")

        // A new state is emitted on every call, even when it is unchanged.
        value = GridModeIconState(iconId, isExtraState)
    }
}
