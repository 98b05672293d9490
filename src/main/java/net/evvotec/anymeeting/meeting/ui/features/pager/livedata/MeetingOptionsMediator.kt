package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import net.intermedia.mobile_callscape.R

/**
 * The ids of the toolbar option views to show. Nothing shows while the meeting connects; the lock
 * is the host's, the layout switch belongs to the video pages and the annotation button to a
 * shared screen that is not end-to-end encrypted.
 */
class MeetingOptionsMediator(
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    connecting: LiveData<Boolean>,
    recording: LiveData<Boolean?>,
    settingsHost: LiveData<Boolean>,
    meetingLocked: LiveData<Boolean?>,
    lockEnabled: LiveData<Boolean>,
    endToEndEncryptionEnabled: LiveData<Boolean>,
    screenSharePage: MutableLiveData<Boolean>,
    host: LiveData<Boolean>,
    videoMuted: LiveData<Boolean>
) : MediatorLiveData<IntArray>() {

    private var isConnecting = false
    private var isHost = false
    private var isSettingsHost = false
    private var isEndToEndEncrypted = false
    private var isScreenSharePage = false

    init {
        addSource(connecting) { isConnecting = it == true; update() }
        addSource(settingsHost) { isSettingsHost = it == true; update() }
        addSource(host) { isHost = it == true; update() }
        addSource(endToEndEncryptionEnabled) { isEndToEndEncrypted = it == true; update() }
        addSource(screenSharePage) { isScreenSharePage = it == true; update() }
        // These change what the shown options look like, not which ones show, so they only
        // republish the current set.
        addSource(recording) { update() }
        addSource(meetingLocked) { update() }
        addSource(lockEnabled) { update() }
        addSource(videoMuted) { update() }
    }

    private fun update() {
        val ids = if (isConnecting) {
            IntArray(0)
        } else {
            listOfNotNull(
                R.id.lock.takeIf { isHost || isSettingsHost },
                R.id.video_layout_options.takeIf { !isScreenSharePage },
                R.id.annotation_button.takeIf { isScreenSharePage && !isEndToEndEncrypted }
            ).toIntArray()
        }
        value = ids
    }
}
