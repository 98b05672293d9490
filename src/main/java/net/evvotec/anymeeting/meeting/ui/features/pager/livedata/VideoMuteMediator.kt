package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged

/**
 * The outgoing video counts as muted while the camera is muted or the screen is being shared in
 * its place.
 */
class VideoMuteMediator(
    videoOutMuted: LiveData<Boolean>,
    screenSharing: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isVideoOutMuted = false

    private var isScreenSharing = false

    init {
        addSource(videoOutMuted) { isVideoOutMuted = it == true; updateState() }
        addSource(screenSharing) { isScreenSharing = it == true; updateState() }
    }

    private fun updateState() {
        setValueIfChanged(isVideoOutMuted || isScreenSharing)
    }
}
