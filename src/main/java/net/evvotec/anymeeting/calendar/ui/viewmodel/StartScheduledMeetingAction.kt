/*
 * Starts a scheduled meeting once a conference connection is available, doing all its work inside
 * a view-model job. It resolves the user, then either posts a dial string for phone-call meetings
 * or obtains a meeting code. When only a shortcut is known, it creates a new meeting from it.
 * Finally it passes the user's name, email, the code and the event id to startOrJoinMeeting.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

internal class StartScheduledMeetingAction(
    private val viewModel: CalendarFragmentViewModel,
    private val meeting: ScheduledMeeting,
    private val context: Context,
) : (IBinderConferenceConnection) -> Unit {

    override fun invoke(connection: IBinderConferenceConnection) {
        viewModel.launchJob {
            // Cached user info is preferred, and the interactor is only queried when the LiveData
            // holds no value.
            val userInfo = viewModel.userInfoData.value ?: run {
                viewModel.profileInteractor.getUserInfo()
            }
            val userName = userInfo?.name
            val userEmail = userInfo?.email
            val calendarDataMapper = viewModel.calendarDataMapper
            // Phone-call meetings need user info; when it is null, the code falls through to the
            // meeting-code path.
            if (meeting.isPhoneCall && userInfo != null) {
                val phoneNumber = userInfo.dialInNumber ?: userInfo.fallbackDialInNumber
                // Dial string: number, pause, access code, terminator
                val message = "${userInfo.accessCode?.trim()}#"
                // For example, number 5550100 and access code " 987 " produce "5550100,,987#".
                viewModel.connectCalendarData.postEvent("$phoneNumber,,$message")
                return@launchJob
            }
            val meetingShortcut = meeting.shortcut
            var meetingId = meeting.meetingCode
            // An existing meeting code wins, so the shortcut only triggers creation when the code
            // is null or empty.
            if (!meetingShortcut.isNullOrEmpty() && meetingId.isNullOrEmpty()) {
                try {
                    val params = calendarDataMapper.toMeetingParamsRequest(
                        meeting, meeting.meetingTitle?.resolve(context)
                    )
                    meetingId = viewModel.profileInteractor.createNewMeetingWithParamsCode(params)
                } catch (e: CalendarException) {
                    val meetingError = e.error
                    // takeIf yields null for non-offline errors, so an event wrapping null is
                    // posted. meetingId then stays unset and the start below is skipped.
                    viewModel.errorData.postEvent(
                        StringResourceWrapper(
                            R.string.error_no_internet
                        ).takeIf {
                            meetingError.type == MeetingError.Type.NO_INTERNET
                        }
                    )
                }
            }

            // A missing name, email or code ends the job with no meeting started and no message
            // posted.
            if (!userName.isNullOrEmpty() && !userEmail.isNullOrEmpty() && !meetingId.isNullOrEmpty()) {
                viewModel.startOrJoinMeeting(
                    context,
                    connection,
                    MeetingJoinData(
                        meetingCode = meetingId,
                        userName = userName,
                        userEmail = userEmail,
                        relatedEventId = meeting.externalEventId,
                    )
                )
            }
        }
    }
}
