package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged

/**
 * The muted-microphone mark shows while the microphone is muted, unless the screen is in
 * fullscreen, the own video is muted (its tile is gone) or driving mode shows its own mute button.
 */
class MuteVisibilityMediator(
    fullscreen: LiveData<Boolean>,
    micMuted: LiveData<Boolean>,
    videoMuted: LiveData<Boolean>,
    drivingMode: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isFullscreen = false

    private var isMicMuted = false

    private var isVideoMuted = false

    private var isDriving = false

    init {
        addSource(fullscreen) { isFullscreen = it == true; updateVisibility() }
        addSource(micMuted) { isMicMuted = it == true; updateVisibility() }
        addSource(videoMuted) { isVideoMuted = it == true; updateVisibility() }
        addSource(drivingMode) { isDriving = it == true; updateVisibility() }
    }

    private fun updateVisibility() {
        setValueIfChanged(isMicMuted && !isFullscreen && !isVideoMuted && !isDriving)
    }
}
