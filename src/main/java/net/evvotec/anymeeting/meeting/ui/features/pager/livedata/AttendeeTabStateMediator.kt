/*
 * Builds the attendee tab's MeetingTabState from four observed sources: a selection flag, join
 * requests, attendees and raised hands. Each observer caches its value in a field and rebuilds the
 * whole state from all the cached fields. isTabEnabled is not observed; it is only read to decide
 * whether a fresh raised-hand alert may refresh the tab. For both the counter and its color, join
 * requests outrank raised hands, which outrank the plain attendee count.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.ui.resources.ColorResourceWrapper
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabState

class AttendeeTabStateMediator(
    isEnabledData: MutableLiveData<Boolean>,
    attendeeJoinRequests: LiveData<out Collection<*>?>,
    attendeeList: LiveData<out Collection<*>?>,
    raisedHands: LiveData<out List<*>>,
    isTabEnabled: MutableLiveData<Boolean>
) : MediatorLiveData<MeetingTabState>() {
    /**
     * These caches start at zero or false and hold the latest source values; a null collection
     * counts as zero.
     */
    private var joinRequestCount = 0
    private var attendeeCount = 0
    private var raisedHandCount: Int = 0
    private var isEnabled = false

    init {
        addSource(
            isEnabledData,
            TabStateObserver(0) { enabled: Boolean ->
                isEnabled = enabled
                updateTabState()
            }
        )
        addSource(
            attendeeJoinRequests,
            TabStateObserver(1) { joinRequests: Collection<*>? ->
                joinRequestCount = joinRequests?.size ?: 0
                updateTabState()
            }
        )
        addSource(
            attendeeList,
            TabStateObserver(2) { attendees: Collection<*>? ->
                attendeeCount = attendees?.size ?: 0
                updateTabState()
            }
        )
        addSource(
            raisedHands,
            TabStateObserver(3) { raisedHandList ->
                // Hands that newly bring up the alert only refresh the tab while isTabEnabled is true
                val isNewAlert = !(joinRequestCount > 0 || raisedHandCount > 0) &&
                    raisedHandList.isNotEmpty()
                // The count is stored even when the refresh below is skipped, so the next rebuild
                // from any source shows it.
                raisedHandCount = raisedHandList.size
                // Example: with no join requests and no hands, two hands arrive while isTabEnabled
                // is false, which is a new alert, so no rebuild happens. Going from two hands to
                // three is not a new alert and always rebuilds.
                if (!isNewAlert || isTabEnabled.isTrue()) {
                    updateTabState()
                }
            }
        )
    }

    private fun updateTabState() {
        // Example: 0 requests, 3 hands and 10 attendees give alert true, counter 3 and the
        // raise-hand color; 1 request gives counter 1 and the error color.
        val alert = joinRequestCount > 0 || raisedHandCount > 0
        val counter = when {
            joinRequestCount > 0 -> joinRequestCount
            raisedHandCount > 0 -> raisedHandCount
            else -> attendeeCount
        }

        val counterColorRes = when {
            joinRequestCount > 0 -> ColorResourceWrapper(R.color.icon_error)
            raisedHandCount > 0 -> ColorResourceWrapper(R.color.raise_hand_counter_color)
            else -> ColorResourceWrapper(android.R.color.transparent)
        }

        // isEnabled is always true here; the cached isEnabled flag drives isSelected instead.
        value = MeetingTabState(
            isSelected = isEnabled,
            isEnabled = true,
            displayAlert = alert,
            counter = counter,
            counterColor = counterColorRes
        )
    }
}
