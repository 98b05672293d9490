/*
 * Starts multi-selection in the chat history list on a long press. If the holder's selector is not
 * yet selectable, it tells the listener that selection started, marks the pressed item selected at
 * its adapter position, and reports a count of one.
 */
package longclick

import android.view.View
import net.evvotec.sip.ui.adapters.messagehistory.ChatHistoryViewHolder
import net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment
import net.evvotec.sip.utils.ui.SwappingHolderFixed

// The call blocking list's holder starts its selection on its own long press.
class ItemLongClickListener(val holder : SwappingHolderFixed, val listener : ChatsHistoryFragment.IItemActionsListener?) :
    View.OnLongClickListener {
    override fun onLongClick(v : View) : Boolean {
        // The cast needs the holder to be a ChatHistoryViewHolder.
        val chatHistoryHolder = holder as ChatHistoryViewHolder
        val actionsListener = listener
        val multiSelector = chatHistoryHolder.multiSelectorIds
        // If selection is already active, nothing changes, but the press is still consumed.
        if (!multiSelector.isSelectable) {
            actionsListener!!.onSelectionStarted()
            val position = chatHistoryHolder.adapterPosition
            multiSelector.setSelected(chatHistoryHolder.itemId, true, position)
            actionsListener.onSelectionCountChanged(1)
        }
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }
}
