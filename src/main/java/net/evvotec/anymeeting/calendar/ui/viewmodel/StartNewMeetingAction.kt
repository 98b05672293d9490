/*
 * Receives a bound conference service and passes it to a StartNewMeetingJob started through the
 * view model's launchJob, together with the stored context, join data and checkScheduled flag.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.content.Context
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

internal class StartNewMeetingAction(
    private val context: Context,
    private val viewModel: CalendarFragmentViewModel,
    private val joinData: MeetingJoinData?,
    private val checkScheduled: Boolean,
) : (IBinderConferenceConnection) -> Unit {

    override fun invoke(service: IBinderConferenceConnection) {
        val model = viewModel
        model.launchJob(StartNewMeetingJob(model, checkScheduled, context, service, joinData))
    }
}
