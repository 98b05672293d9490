/*
 * Once handed a conference connection, this callback opens a scheduled meeting from the calendar
 * screen. A remote config flag chooses the route: post a join URL for the UI, post an
 * already-in-meeting event when canJoinMeeting returns true, or log in through the connection
 * inside a view-model job.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import android.content.Context

internal class JoinScheduledMeetingAction(
    private val viewModel: CalendarFragmentViewModel,
    private val joinData: MeetingJoinData,
    private val context: Context,
) : (IBinderConferenceConnection) -> Unit {

    override fun invoke(connection: IBinderConferenceConnection) {
        // The flag is read on every invoke, so a config change applies to the next join without
        // rebuilding the action.
        val startWithDeeplink = RemoteConfig.getBoolean("startMeetingWithDeeplink")
        if (startWithDeeplink) {
            viewModel.startMeetingUrlEvent.postEvent(
                viewModel.meetingIntentParser.getJoinMeetingUrl(
                    joinData.meetingCode,
                    joinData.password,
                    joinData.userEmail,
                    joinData.userName,
                )
            )
        } else if (viewModel.canJoinMeeting(joinData.meetingCode)) {
            viewModel.alreadyInMeetingEvent.postEvent(Unit)
        } else {
            // Only this branch uses the connection; the URL and already-in-meeting branches never
            // touch it.
            viewModel.launchJob {
                connection.loginMeeting(context, joinData)
            }
        }
    }
}
