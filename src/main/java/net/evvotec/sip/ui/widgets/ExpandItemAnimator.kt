package net.evvotec.sip.ui.widgets

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the same holder when an item changes, so a row that expands or collapses animates its
 * own layout instead of being cross-faded with a copy.
 */
class ExpandItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
