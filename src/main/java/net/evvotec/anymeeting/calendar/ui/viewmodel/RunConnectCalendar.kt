/*
 * Starts connecting a calendar and marks sign-up as in progress. If an impersonate account exists,
 * it links that account using the loaded user's email and publishes the resulting sync status.
 * Otherwise it fetches a sign-up URL and posts it for the UI to open. runConfirmCalendarSignUp
 * handles the return from that URL and clears the same flag.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.toEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

internal suspend fun runConnectCalendar(model: CalendarFragmentViewModel) {
    model.calendarSignUpInProgress.postValue(true)
    try {
        if (model.profileInteractor.isImpersonateAccountExist()) {
            // If user info isn't loaded yet or has no email, nothing is connected and no message
            // is posted.
            model.userInfoData.value?.email?.let { email ->
                val status = model.profileInteractor.connectImpersonateAccount(email)
                status?.let {
                    model.syncStatusData.postValue(it)
                    // A status without a calendar account is still published to syncStatusData,
                    // but it produces no toast.
                    if (it.calendarAccount != null) {
                        model.errorData.postEvent(
                            StringResourceWrapper(
                                R.string.toast_calendar_connected
                            )
                        )
                    }
                }
            }
        } else {
            // No account yet: hand the sign-up link to the UI
            model.profileInteractor.getCalendarSignUpUrl()?.let {
                model.connectCalendarData.postEvent(it)
            }
        }
    } catch (e: CalendarException) {
        // Offline errors go out on errorData, while any other CalendarException posts a generic
        // message on loadingData instead.
        if (e.error.type == MeetingError.Type.NO_INTERNET) {
            model.errorData.postValue(
                StringResourceWrapper(
                    R.string.error_no_internet
                ).toEvent()
            )
        } else {
            model.loadingData.postEvent(
                CalendarDataMapper.unknownErrorMessage()
            )
        }
    }
    model.calendarSignUpInProgress.postValue(false)
}
