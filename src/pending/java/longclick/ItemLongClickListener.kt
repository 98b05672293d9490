package longclick

import android.view.View
import net.evvotec.sip.ui.adapters.ViewHolderAttachWatcher
import net.evvotec.sip.ui.adapters.callblocking.CallBlockingAdapter
import net.evvotec.sip.ui.adapters.callblocking.CallBlockingViewHolder
import net.evvotec.sip.ui.adapters.messagehistory.ChatHistoryViewHolder
import net.evvotec.sip.ui.adapters.messagehistory.ChatsHistoryAdapter
import net.evvotec.sip.utils.ui.SwappingHolderFixed

class ItemLongClickListener(val holder : SwappingHolderFixed, val listener : ViewHolderAttachWatcher.Listener?, val type : Int) :
    View.OnLongClickListener {
    override fun onLongClick(v : View) : Boolean {
        // Type 0 expects call blocking holder and listener types, and any other type expects chat
        // history ones. A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                val callBlockingHolder = holder as CallBlockingViewHolder
                val actionsListener = listener as CallBlockingAdapter.IItemActionsListener?
                val multiSelector = callBlockingHolder.multiSelector
                // A long click starts the selection mode with this item selected
                if (!multiSelector.isSelectable) {
                    actionsListener?.onSelectionStarted()
                    callBlockingHolder.binding.itemLayout.rowLayout.isLongClicked = true
                    val position = callBlockingHolder.adapterPosition
                    multiSelector.setSelected(callBlockingHolder.itemId, true, position)
                    // Selection has just started with this one item, so the count is 1.
                    actionsListener?.onSelectionCountChanged(1)
                }
            }
            else -> {
                val chatHistoryHolder = holder as ChatHistoryViewHolder
                val actionsListener = listener as ChatsHistoryAdapter.IItemActionsListener?
                val multiSelector = chatHistoryHolder.multiSelector
                if (!multiSelector.isSelectable) {
                    // Chat history rows need a non-null listener here, or this throws.
                    actionsListener!!.onSelectionStarted()
                    chatHistoryHolder.binding.contentLayout.itemLayout.rowLayout.isLongClicked = true
                    val position = chatHistoryHolder.adapterPosition
                    multiSelector.setSelected(chatHistoryHolder.itemId, true, position)
                    actionsListener.onSelectionCountChanged(1)
                }
            }
        }
        // Always consumes the long click, even when selection is already active, so no plain click
        // follows.
        return true
    }
}
