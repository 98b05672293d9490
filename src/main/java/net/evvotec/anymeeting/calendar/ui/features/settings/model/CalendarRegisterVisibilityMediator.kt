/*
 * Turns one Boolean LiveData source into visible and enabled flags for a register control;
 * observers get only the visible flag and read isRegisterEnabled directly.
 */
package net.evvotec.anymeeting.calendar.ui.features.settings.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class CalendarRegisterVisibilityMediator(liveData: MutableLiveData<Boolean>) :
    MediatorLiveData<Boolean>() {

    var isRegisterVisible = false
    var isRegisterEnabled = false

    init {
        this.addSource(liveData) {
            // A null source value falls to else, so the control is shown but disabled; false hides
            // it but leaves it enabled.
            when (it) {
                true -> {
                    isRegisterVisible = true
                    isRegisterEnabled = true
                }
                false -> {
                    isRegisterVisible = false
                    isRegisterEnabled = true
                }
                else -> {
                    isRegisterVisible = true
                    isRegisterEnabled = false
                }
            }
            // postValue delivers the value later on the main thread, so the fields can change
            // before observers are notified.
            postValue(isRegisterVisible)
        }
    }

    companion object {
        const val DEFAULT_SOURCE_ID = 0
    }
}
