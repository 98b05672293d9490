/*
 * Routes a join request to the holder's adapter listener by the action code fixed when the handler
 * is created.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.view.View
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest

internal class JoinRequestClickListener(
    private val holder: AttendeeJoinRequestViewHolder,
    private val request: AttendeeJoinRequest,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored. The request captured at construction is what gets passed on, so
     * a row showing another request needs a new handler.
     */
    override fun onClick(v: View?) {
        // Action 0 accepts and 1 declines; any other value falls through to onJoinRequestClick.
        when (action) {
            0 -> holder.listener.onJoinAcceptClick(request)
            1 -> holder.listener.onJoinDeclineClick(request)
            else -> {
                holder.listener.onJoinRequestClick(request)
            }
        }
    }
}
