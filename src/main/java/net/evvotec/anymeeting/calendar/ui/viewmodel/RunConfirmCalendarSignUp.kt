/*
 * Finishes a calendar sign-up by pulling state and code from the callback URI and confirming them
 * with the profile interactor. It then re-reads the user's calendar status to choose between
 * reloading with a success toast and reporting an unknown error. The in-progress flag is cleared
 * once the work ends normally or with a CalendarException.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.net.Uri
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

internal suspend fun runConfirmCalendarSignUp(
    model: CalendarFragmentViewModel,
    uri: Uri?,
) {
    try {
        uri?.let { callbackUri ->
            val state = callbackUri.getQueryParameter("state")
            // The code is looked up only when state exists, and a URI missing either parameter
            // skips confirmation. Either way, execution still reaches the status check below.
            val code = state?.let { callbackUri.getQueryParameter("code") }
            val confirmData = if (state != null && code != null) {
                CalendarConfirmSignUp(state, code)
            } else {
                null
            }
            confirmData?.let {
                model.profileInteractor.confirmCalendarSignUp(it)
            }
        }
        // The status is checked even when uri is null or confirmation was skipped, so the outcome
        // reflects the account as the server reports it.
        val status = model.profileInteractor.getUserCalendarStatus()
        if (status?.calendarAccount != null) {
            model.reloadData()
            model.errorData.postEvent(
                StringResourceWrapper(
                    R.string.toast_calendar_connected
                )
            )
        } else {
            model.errorData.postEvent(
                StringResourceWrapper(
                    R.string.error_unknown
                )
            )
        }
    } catch (e: CalendarException) {
        // A failure in either the confirm step or the status lookup ends here with the same
        // generic error.
        model.errorData.postEvent(StringResourceWrapper(R.string.error_unknown))
    }
    model.calendarSignUpInProgress.postValue(false)
}
