/*
 * Wraps a horizontal divider layout as a list row with nothing to bind, inflated unattached so
 * RecyclerView adds it.
 */
package net.evvotec.sip.ui.adapters.presencestatus.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class PresenceStatusDividerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.divider_horizontal_with_vertical_margins, parent, false)
)
