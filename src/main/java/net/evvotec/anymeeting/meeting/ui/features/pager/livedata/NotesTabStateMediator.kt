package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabState

/**
 * Combines the security settings, encryption and the meeting's notes feature into the notes tab
 * state, the way ChatTabStateMediator does for chat.
 */
class NotesTabStateMediator(
    meetingSecuritySettings: LiveData<MeetingSecuritySettings?>,
    endToEndEncryptionEnabled: LiveData<Boolean>,
    notesFeatureAvailable: LiveData<Boolean>,
    selectedTab: MutableLiveData<MeetingTabDirection>
) : MediatorLiveData<MeetingTabState>() {

    private var selected = false

    private var notesAllowed = true

    private var endToEndEncrypted = false

    private var hasNotes = false

    init {
        addSource(selectedTab) {
            selected = it == MeetingTabDirection.NOTES
            updateState()
        }
        addSource(meetingSecuritySettings) { securitySettings ->
            notesAllowed = securitySettings?.canUseNotes == true
            updateState()
        }
        addSource(endToEndEncryptionEnabled) { isSecured ->
            endToEndEncrypted = isSecured == true
            updateState()
        }
        addSource(notesFeatureAvailable) { available ->
            hasNotes = available == true
            updateState()
        }
    }

    // Notes need the meeting's notes feature, the host's permission and an unencrypted meeting
    private fun updateState() {
        value = MeetingTabState(selected, hasNotes && notesAllowed && !endToEndEncrypted, false)
    }
}
