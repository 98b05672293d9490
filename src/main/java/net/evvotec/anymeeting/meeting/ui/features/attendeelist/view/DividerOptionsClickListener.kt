package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.view.View
import android.widget.PopupMenu
import net.intermedia.mobile_callscape.R

/**
 * Opens the join requests' options (message, admit all, decline all) under the divider's button.
 */
internal class DividerOptionsClickListener(private val holder: DividerViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.menu = PopupMenu(v.context, v).apply {
            inflate(R.menu.attendee_join_requests_options)
            setOnMenuItemClickListener(holder)
            setOnDismissListener(DividerMenuDismissListener(holder))
            show()
        }
    }
}
