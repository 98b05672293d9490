package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged

/**
 * The button that opens the backdrop shows while the attendee panel is closed and driving mode is
 * off.
 */
class OpenBackdropIconVisibilityMediator(
    attendeesVisible: LiveData<Boolean>,
    drivingMode: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var attendees = false

    private var driving = false

    init {
        addSource(attendeesVisible) { visible ->
            attendees = visible == true
            updateVisibility()
        }
        addSource(drivingMode) { active ->
            driving = active == true
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        setValueIfChanged(!attendees && !driving)
    }
}
