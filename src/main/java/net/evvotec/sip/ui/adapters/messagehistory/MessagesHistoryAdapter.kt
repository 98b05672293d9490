/*
 * Lists chats in a RecyclerView and runs a multi-selection over them through MultiSelector, keyed
 * by position with item id 0. A long press turns selection on, tells the listener to start the
 * action mode and toggles that chat; from then on a plain tap toggles too. Each toggle sets the
 * action mode title to the selected count, or finishes the action mode when nothing is left
 * selected. setItems carries the selection across a reload by matching chat jids.
 */
package net.evvotec.sip.ui.adapters.messagehistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import com.bignerdranch.android.multiselector.MultiSelector
import com.nostra13.universalimageloader.core.ImageLoader
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem

/**
 * The chats of the messages history. A long press starts the selection; while it lasts a tap
 * toggles a chat, and the listener gets the selected count as the action mode's title.
 */
class MessagesHistoryAdapter(val mvpDelegate: MvpDelegate<*>, val imageLoader: ImageLoader) :
    RecyclerView.Adapter<MessagesHistoryAdapter.ViewHolder>() {

    interface Listener {
        fun startActionMode()
        fun setActionModeTitle(title: String)
        fun finishActionMode()
    }

    val multiSelector = MultiSelector()
    private var listener: Listener? = null
    private var items: List<ChatHistoryItem> = emptyList()

    /**
     * getOrNull drops any selected positions that lie past the end of the current list.
     */
    val selectedItems: List<ChatHistoryItem>
        get() = multiSelector.selectedPositions.mapNotNull { items.getOrNull(it) }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun hasListener() = listener != null

    fun setItems(items: List<ChatHistoryItem>) {
        // The jids must be read before the list is replaced, because selectedItems maps the
        // selected positions onto the current list.
        val selectedJids = selectedItems.map { it.chat.jid }
        this.items = items
        if (selectedJids.isNotEmpty()) {
            multiSelector.clearSelections()
            // A chat selected at position 3 that now sits at position 1 is selected at 1, and
            // chats that left the list drop out of the selection.
            items.forEachIndexed { i, item -> if (item.chat.jid in selectedJids) multiSelector.setSelected(i, 0, true) }
            val count = multiSelector.selectedPositions.size
            // If none of the selected chats survive, the action mode finishes; otherwise its title
            // shows the new count.
            if (count == 0) listener?.finishActionMode() else listener?.setActionModeTitle(count.toString())
        }
        refresh()
    }

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = items[position].chat
        holder.title.text = chat.name ?: chat.jid
        // With no unread messages the subtitle is left empty.
        holder.subtitle.text = if (chat.unreadCount > 0) chat.unreadCount.toString() else ""
        // The activated state marks selected rows, and toggle redraws every row so this state
        // stays current.
        holder.itemView.isActivated = multiSelector.isSelected(position, 0)
        holder.itemView.setOnLongClickListener {
            if (!multiSelector.isSelectable) {
                multiSelector.isSelectable = true
                listener?.startActionMode()
            }
            // The holder's position is read at click time, because the position bound earlier can
            // be stale after the list changes.
            toggle(holder.bindingAdapterPosition)
            true
        }
        holder.itemView.setOnClickListener {
            if (multiSelector.isSelectable) toggle(holder.bindingAdapterPosition)
        }
    }

    private fun toggle(position: Int) {
        // NO_POSITION means the holder no longer maps to a row, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return
        multiSelector.tapSelection(position, 0)
        val count = multiSelector.selectedPositions.size
        // For example, two selected chats give the title 2.
        if (count == 0) listener?.finishActionMode() else listener?.setActionModeTitle(count.toString())
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }
}
