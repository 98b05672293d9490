/*
 * Emits true whenever the meeting-locked source emits, whatever its value, and whenever connecting
 * reports false. It never emits false itself.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class LockEnableMediator(meetingLocked: LiveData<Boolean>, connectingVisibility: LiveData<Boolean>) :
    MediatorLiveData<Boolean>() {

    init {
        addSource(meetingLocked) {
            value = true
        }

        addSource(connectingVisibility) { isInProgress ->
            if (!isInProgress) value = true
        }
    }
}
