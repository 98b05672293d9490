/*
 * Forwards a click on a meeting view to the holder's listener. The action code fixed at
 * construction chooses which callback runs.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import android.view.View
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

class CalendarMeetingClickListener(
    private val holder: CalendarMeetingViewHolder,
    private val meeting: ScheduledMeeting,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The action code selects which listener callback the click triggers.
        when (action) {
            // Only code 0 calls onMeetingClick; code 1 and every other code call onStartMeeting.
            0 -> holder.listener.onMeetingClick(meeting)
            1 -> holder.listener.onStartMeeting(meeting)
            else -> holder.listener.onStartMeeting(meeting)
        }
    }
}
