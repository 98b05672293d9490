/*
 * Forwards an attendee to the holder's adapter listener. Action 0 goes to the mic-mute callback,
 * and any other value goes to the general attendee click.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.view.View
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem

internal class AttendeeClickListener(
    private val holder: AttendeeViewHolder,
    private val item: AttendeeItem,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> holder.listener.onMicMuteClick(item)
            else -> holder.listener.onAttendeeClick(item)
        }
    }
}
