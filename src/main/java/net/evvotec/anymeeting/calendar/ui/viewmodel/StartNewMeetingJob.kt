/*
 * Decides whether a meeting may be started or joined right away. Old-platform users get an alert
 * about the old app. Otherwise, when checkScheduled is set and no navigation action is pending, a
 * meeting the user organizes that starts within 15 minutes triggers a warning. Each alert is
 * posted on loadingData and ends the job, so startOrJoinMeeting runs only when neither applies.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.android.isAppInstalled
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

internal class StartNewMeetingJob(
    private val viewModel: CalendarFragmentViewModel,
    private val checkScheduled: Boolean,
    private val context: Context,
    private val connection: IBinderConferenceConnection,
    private val joinData: MeetingJoinData?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = viewModel
        // Missing user info counts as not old-platform, so the check moves on to the schedule
        // step.
        val userInfo = model.userInfoData.value as UserInfo?
        val isOldPlatformUser = userInfo != null && !userInfo.isNewPlatformUser
        val loadingData = model.loadingData
        if (isOldPlatformUser) {
            val appName = StringResourceWrapper(R.string.old_app_name)
            // The accept label offers to open the old app when isAppInstalled reports it present,
            // and to install it otherwise.
            val acceptText = if (context.isAppInstalled) {
                R.string.error_old_app_accept_open
            } else {
                R.string.error_old_app_accept_install
            }
            loadingData.postEvent(
                AlertMessage(
                    id = "MCU_MEETING",
                    message = StringResourceWrapper(R.string.error_start_old_app_message, appName),
                    title = StringResourceWrapper(R.string.error_start_old_app_title),
                    acceptButton = StringResourceWrapper(acceptText),
                    cancelButton = StringResourceWrapper(android.R.string.cancel),
                )
            )
            return
        }
        // The scheduled check is skipped while navigationEventsGoToAction already holds a value.
        if (checkScheduled && model.navigationEventsGoToAction.value == null) {
            val meetings = model.scheduledMeetingsMediator.value as List<*>?
            // Look for a meeting the user organizes that starts within the next 15 minutes
            val soonMeeting = meetings?.firstOrNull { item ->
                val meeting = item as ScheduledMeeting
                // 900000 ms is 15 minutes. A meeting starting in 10 minutes gives 600000, which is
                // above 0 and below the limit, so the warning shows. A meeting that has already
                // started, or starts in exactly 15 minutes, does not. Every item must be a
                // ScheduledMeeting for the cast above.
                meeting.isOrganizer &&
                    meeting.startTime > System.currentTimeMillis() &&
                    meeting.startTime - System.currentTimeMillis() < 900000L
            }
            if (soonMeeting != null) {
                loadingData.postEvent(
                    AlertMessage(
                        id = "DIALOG_ANOTHER_MEETING_SOON",
                        message = R.string.home_calendar_meeting_soon_msg,
                        title = R.string.home_calendar_meeting_soon_title,
                        acceptButton = R.string.home_calendar_meeting_soon_accept_btn,
                        cancelButton = android.R.string.cancel,
                    )
                )
                return
            }
        }
        // Reached only when no alert was posted.
        model.startOrJoinMeeting(context, connection, joinData)
    }
}
