/*
 * Section header holder that also takes popup menu clicks and passes the chosen item id to the
 * adapter listener. menu holds the open popup until DividerMenuDismissListener clears it.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemDividerAttendeeBinding
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.AttendeeListAdapter

internal class DividerViewHolder(
    internal val binding: ListItemDividerAttendeeBinding,
    internal val listener: AttendeeListAdapter.Listener
) : RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {
    var menu: PopupMenu? = null

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item is ignored, but the click is still reported as handled.
        item?.let { listener.onAttendeeMenuItemClick(it.itemId) }
        return true
    }
}
