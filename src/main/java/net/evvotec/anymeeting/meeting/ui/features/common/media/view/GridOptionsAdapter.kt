/*
 * Binds a fixed list of GridOption items into cells from grid_item_media_option. Each bind resets
 * enabled, selected, description, icon, badge and text on the recycled views. A click hands the
 * bound option straight to the listener.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.GridOption
import net.evvotec.anymeeting.meeting.ui.features.toolbar.view.BadgeImageView
import net.intermedia.mobile_callscape.R

/**
 * The video layout modes as grid cells; the chosen one is selected, a new one carries a badge.
 */
class GridOptionsAdapter(
    private val options: List<GridOption>,
    private val listener: Listener
) : RecyclerView.Adapter<GridOptionsAdapter.ViewHolder>() {

    interface Listener {
        fun onMediaOptionClick(option: GridOption)
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item_media_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        val context = holder.itemView.context
        with(holder.itemView) {
            isEnabled = option.isEnabled
            isSelected = option.isSelected
            contentDescription = option.contentDescription.resolve(context)
            // A new click listener is set on every bind, so it captures the option now in this
            // cell and not the one the view was first bound to.
            setOnClickListener { listener.onMediaOptionClick(option) }
        }
        holder.icon.setImageResource(option.icon)
        holder.icon.setShowBadge(option.showNewOptionIndicator)
        holder.text.text = option.text.resolve(context)
    }

    /**
     * Finds the icon and text views once per inflated cell, so binding does no view lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: BadgeImageView = view.findViewById(R.id.mediaOptionIcon)
        val text: TextView = view.findViewById(R.id.mediaOptionText)
    }
}
