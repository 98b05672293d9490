/*
 * Turns the calendar connection status and a local disconnecting flag into the label text for
 * calendar settings. The status is cached when the object is built and again on each source
 * change. updateState then picks one string by a fixed priority.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.settings.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

class CalendarStateMediator(
    private val mapper: UiCalendarDataMapper,
    data: MutableLiveData<UserCalendarStatus?>
) : MediatorLiveData<StringWrapper?>() {

    private var status: UserCalendarStatus? = data.value
    /**
     * Plain flag with no observers, so changing it shows up only after the next updateState call.
     */
    var isDisconnecting = false

    init {
        updateState()

        addSource(data) {
            status = it
            updateState()
        }
    }

    fun updateState() {
        val status = status
        val isDisconnecting = isDisconnecting

        // The first match wins. Disconnecting beats everything, a null status means still loading,
        // and a status with a null provider means not connected.
        val res = when {
            isDisconnecting
            -> StringResourceWrapper(
                R.string.settings_calendar_disconnecting_text
            )

            status == null
            -> StringResourceWrapper(
                R.string.dialog_progress_loading_text
            )

            status.provider == null
            -> StringResourceWrapper(
                R.string.settings_calendar_not_connected_text
            )

            // A "custom" provider, or a key missing from providerNames, gets the generic connected
            // text. Any other key found in providerNames shows its mapped name instead.
            status.provider == "custom" -> StringResourceWrapper(
                R.string.settings_calendar_connected_text
            )

            else -> mapper.providerNames[status.provider]?.let(::StringObjectWrapper)
                ?: StringResourceWrapper(R.string.settings_calendar_connected_text)
        }

        value = res
    }
}
