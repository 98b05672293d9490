/*
 * Emits the active meeting code only while it differs from the code held by the data source, and
 * null otherwise.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class ActiveMeetingMediator(
    activeMeetingCode: LiveData<String?>,
    data: MutableLiveData<String>
) : MediatorLiveData<String>() {

    private var activeCode: String? = null
    private var dataCode: String? = null

    init {
        value = null

        addSource(activeMeetingCode) {
            activeCode = it

            // Both sources apply the same rule: active "A" with data "A" gives null, active "A"
            // with data "B" gives "A", and a null active code always gives null.
            value = if (activeCode != null && activeCode != dataCode) {
                activeCode
            } else null
        }

        addSource(data) {
            dataCode = it

            value = if (activeCode != null && activeCode != dataCode) {
                activeCode
            } else null
        }
    }
}
