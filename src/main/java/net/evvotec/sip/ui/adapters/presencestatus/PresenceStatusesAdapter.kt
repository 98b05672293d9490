/*
 * Renders a list of presence statuses, dividers and a footer text row from items, picking one of
 * three row layouts by the kind of each holder. getItemViewType maps each holder kind to a view
 * type, onCreateViewHolder builds the matching view holder, and onBindViewHolder fills status and
 * footer rows; divider rows need no binding. items and selectedPosition are plain properties, so
 * the caller must notify the adapter after changing them.
 */
package net.evvotec.sip.ui.adapters.presencestatus

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.adapters.presencestatus.holders.PresenceStatusDividerViewHolder
import net.evvotec.sip.ui.adapters.presencestatus.holders.PresenceStatusFooterViewHolder
import net.evvotec.sip.ui.adapters.presencestatus.holders.PresenceStatusItemViewHolder
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder

class PresenceStatusesAdapter(
    context: Context,
    private val onItemClick: (UiPresenceStatus) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed status, divider and footer entries; selectedPosition is an index into this list.
     */
    var items: List<UiPresenceStatusHolder> = emptyList()

    override fun getItemCount() = items.size

    /**
     * The when has no else, so it must cover every holder kind; adding a kind forces a new view
     * type here.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is UiPresenceStatusHolder.Status -> VIEW_TYPE_STATUS
        is UiPresenceStatusHolder.Divider -> VIEW_TYPE_DIVIDER
        is UiPresenceStatusHolder.Footer -> VIEW_TYPE_FOOTER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val presenceStatusHolder = items[position]

        when (getItemViewType(position)) {
            VIEW_TYPE_STATUS -> {
                presenceStatusHolder as UiPresenceStatusHolder.Status
                (holder as PresenceStatusItemViewHolder).apply {
                    // A null selectedPosition never equals a position, so then no row shows the
                    // check mark.
                    val isSelected = position == selectedPosition
                    presenceStatusHolder.uiPresenceStatus.let { presenceStatus ->
                        checkedIcon.isVisible = isSelected
                        statusText.setText(presenceStatus.descriptionRes)

                        // AUTO, DND, BUSY and ON_BREAK get their own icons; any other status falls
                        // back to the offline icon.
                        val resId = when (presenceStatus) {
                            UiPresenceStatus.AUTO -> R.drawable.ic_available_change_status
                            UiPresenceStatus.DND -> R.drawable.ic_dnd_change_status
                            UiPresenceStatus.BUSY -> R.drawable.ic_busy_change_status
                            UiPresenceStatus.ON_BREAK -> R.drawable.ic_on_break_change_status
                            else -> R.drawable.ic_offline_change_status
                        }
                        statusIcon.setImageResource(resId)

                        // Set again on every bind so a recycled row reports the status it now
                        // shows, through the onItemClick callback given at creation.
                        itemView.setOnClickListener {
                            clickCallback(presenceStatus)
                        }
                    }
                }
            }
            VIEW_TYPE_FOOTER -> {
                presenceStatusHolder as UiPresenceStatusHolder.Footer
                (holder as PresenceStatusFooterViewHolder).apply {
                    (itemView as TextView).text = presenceStatusHolder.footerText
                }
            }
        }
    }

    /**
     * Throws on an unknown type, which only happens if this when and getItemViewType disagree.
     */
    override fun onCreateViewHolder(parent: ViewGroup, variant: Int) =
        when (variant) {
            VIEW_TYPE_STATUS -> PresenceStatusItemViewHolder(inflater, parent, onItemClick)
            VIEW_TYPE_DIVIDER -> PresenceStatusDividerViewHolder(inflater, parent)
            VIEW_TYPE_FOOTER -> PresenceStatusFooterViewHolder(inflater, parent)
            else -> throw IllegalArgumentException("Unsupported presence status holder type: $variant")
        }

    var selectedPosition: Int? = null

    private val inflater = LayoutInflater.from(context)

    companion object {
        private const val VIEW_TYPE_STATUS = 1
        private const val VIEW_TYPE_DIVIDER = 2
        private const val VIEW_TYPE_FOOTER = 3
    }
}
