/*
 * Wraps the footer layout as a list row; the presence adapter casts its root to TextView and sets
 * the text there.
 */
package net.evvotec.sip.ui.adapters.presencestatus.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class PresenceStatusFooterViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.presence_status_footer_item, parent, false)
)
