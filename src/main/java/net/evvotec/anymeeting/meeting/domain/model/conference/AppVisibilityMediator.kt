/*
 * Publishes the OR of two Boolean LiveData sources. Each emission recomputes it and reads the
 * other source's unset value as false. The value stays null until either source emits.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class AppVisibilityMediator(
    private val isMeetingVisible: MutableLiveData<Boolean>,
    private val isPipActive: MutableLiveData<Boolean>,
) : MediatorLiveData<Boolean>() {

    init {
        addSource(this.isMeetingVisible) {
            value = it || isPipActive.value == true
        }
        addSource(this.isPipActive) {
            value = it || isMeetingVisible.value == true
        }
    }

}
