/*
 * Clears the holder's popup reference when that popup is dismissed, so a closed menu is no longer
 * held as the open one.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.widget.PopupMenu

internal class DividerMenuDismissListener(private val holder: DividerViewHolder) :
    PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu?) {
        holder.menu = null
    }
}
