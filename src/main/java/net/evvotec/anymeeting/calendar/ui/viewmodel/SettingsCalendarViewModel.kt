/*
 * Drives the calendar item of the settings screen from the user's calendar status. The status
 * loads at creation and loads again when the network returns if it is still missing. stateMediator
 * turns the status, plus a disconnecting flag, into the summary text. A click fetches a sign-up
 * URL to open when no provider is set; otherwise it asks the user to confirm a disconnect, and
 * accepting disconnects and reloads the status. Service calls go through run, which marks
 * inProgress and turns CalendarException into a toast.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.ui.fragment.settings.model.CalendarStateMediator
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

/**
 * The calendar entry of the settings: shows the connected calendar, connects one through the
 * service's sign-up page, or disconnects it once the user confirms.
 */
internal class SettingsCalendarViewModel(
    private val profileInteractor: IProfileInteractor,
    uiDataMapper: UiCalendarDataMapper
) : ViewModel() {

    /**
     * Null until loaded. It stays null when loading fails, and onNetworkAvailable relies on that
     * to retry.
     */
    private val calendarStatus = MutableLiveData<UserCalendarStatus?>()
    private val stateMediator = CalendarStateMediator(uiDataMapper, calendarStatus)

    val summaryText: LiveData<StringWrapper?> = stateMediator
    /**
     * Read once at creation; later changes to the user's access do not update it.
     */
    val itemVisible = MutableLiveData(profileInteractor.getUserInfo()?.hasCalendarAccess == true)
    /**
     * While this is true, clicks and network retries are ignored, so calls do not overlap.
     */
    val inProgress = MutableLiveData(false)
    val progressVisible = MutableLiveData<Boolean?>()
    val toastMessage = MutableLiveData<Event<Int>?>()
    val openUrl = MutableLiveData<Event<String>?>()
    val alertMessage = MutableLiveData<Event<AlertMessage>?>()

    init {
        loadStatus()
    }

    /** A status that could not be read is read again once the network is back. */
    fun onNetworkAvailable() {
        if (calendarStatus.value == null && inProgress.value != true) loadStatus()
    }

    fun onItemClicked() {
        if (inProgress.value == true) return
        // No provider, including a status that has not loaded yet, leads to the sign-up page. A
        // null URL opens nothing.
        if (calendarStatus.value?.provider == null) {
            run(showProgress = true) {
                profileInteractor.getCalendarSignUpUrl()?.let { openUrl.setEvent(it) }
            }
        } else {
            alertMessage.setEvent(
                AlertMessage(
                    id = ALERT_DISCONNECT,
                    message = R.string.settings_calendar_disconnect_message,
                    title = R.string.settings_calendar_disconnect_title,
                    acceptButton = R.string.settings_calendar_disconnect_accept,
                    cancelButton = android.R.string.cancel
                )
            )
        }
    }

    fun onAlertAccepted(id: String) {
        // Answers to any other alert are ignored.
        if (id != ALERT_DISCONNECT) return
        // The mediator hears of the disconnect before the call starts, and hears again in finally
        // once it ends.
        stateMediator.isDisconnecting = true
        stateMediator.updateState()
        run(showProgress = false) {
            // finally clears the flag and reloads the status even when disconnecting throws; that
            // exception then reaches run's handler.
            try {
                profileInteractor.disconnectCalendar()
            } finally {
                stateMediator.isDisconnecting = false
                stateMediator.updateState()
                // Reloaded from the interactor rather than cleared, so the item follows what the
                // interactor reports after the call.
                calendarStatus.value = profileInteractor.getUserCalendarStatus()
            }
        }
    }

    private fun loadStatus() = run(showProgress = false) {
        calendarStatus.value = profileInteractor.getUserCalendarStatus()
    }

    /**
     * Only CalendarException is caught: NO_INTERNET gives the no-internet toast and any other type
     * gives the unknown-error toast. Other exceptions are not caught here.
     */
    private fun run(showProgress: Boolean, block: suspend () -> Unit) {
        inProgress.value = true
        if (showProgress) progressVisible.value = true
        // The flags are set on the main thread before launch, so a call made right after already
        // sees inProgress.
        viewModelScope.launch {
            try {
                block()
            } catch (e: CalendarException) {
                toastMessage.setEvent(
                    if (e.error.type == MeetingError.Type.NO_INTERNET) R.string.error_no_internet else R.string.error_unknown
                )
            } finally {
                // finally resets both flags on success, failure and cancellation alike.
                if (showProgress) progressVisible.value = false
                inProgress.value = false
            }
        }
    }

    private companion object {
        /**
         * onAlertAccepted matches this id to tell this alert's answer from others.
         */
        const val ALERT_DISCONNECT = "ALERT_DISCONNECT_CALENDAR"
    }
}
