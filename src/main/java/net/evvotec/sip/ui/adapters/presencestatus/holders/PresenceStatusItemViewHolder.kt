/*
 * Holds one presence status row, looking up its icon, text and check mark views once at creation
 * so binding does not search the layout again. clickCallback is kept here so the adapter can wire
 * the row click on each bind.
 */
package net.evvotec.sip.ui.adapters.presencestatus.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

class PresenceStatusItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val clickCallback: (UiPresenceStatus) -> Unit
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.presence_status_item, parent, false)
) {
    val statusIcon = itemView.findViewById<ImageView>(R.id.presence_status_icon)
    val statusText = itemView.findViewById<TextView>(R.id.presence_status_text)
    val checkedIcon = itemView.findViewById<ImageView>(R.id.presence_status_checked)
}
