/*
 * Emits true only when the calendar status is null and the data1 flag is not true. A null flag
 * counts as false.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus

class CalendarRegisterVisibilityMediator(
    data: MutableLiveData<UserCalendarStatus?>,
    data1: MutableLiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var isVisible: Boolean = false
    private var status: UserCalendarStatus? = null

    init {
        // This only stores the flag; the result is recomputed only when data emits.
        addSource(data1) { isVisible = it ?: false }

        addSource(data) {
            status = it

            value = it == null && !isVisible
        }
    }
}
