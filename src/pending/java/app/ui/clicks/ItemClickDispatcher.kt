/*
 * Handles clicks for three kinds of list items in one class, holding the click's inputs as untyped
 * target, payload and extra values whose meaning depends on kind. onClick casts them back per
 * kind, so a kind paired with the wrong argument types fails with a ClassCastException only when
 * clicked. Emoji clicks report the reaction and icon view, contact divider clicks report a filter
 * change, and chat history clicks either change selection or open the chat.
 */
package app.ui.clicks

import android.view.View
import net.evvotec.anymeeting.meeting.databinding.ListItemEmojiBinding
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.view.EmojiViewHolder
import net.evvotec.sip.ui.adapters.contacts.holders.ContactsDividerItemViewHolder
import net.evvotec.sip.ui.adapters.messagehistory.ChatHistoryViewHolder
import net.evvotec.sip.ui.adapters.messagehistory.ChatsHistoryAdapter
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter

class ItemClickDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any,
    @JvmField val extra: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_EMOJI -> {
                val holder = target as EmojiViewHolder
                val reactionType = payload as ReactionType
                val binding = extra as ListItemEmojiBinding
                val view = binding.emojiIcon
                holder.listener.onEmojiClicked(reactionType, view)
            }

            KIND_CONTACT -> {
                val currentFilter = target as ListContactsFilter
                val buttonFilter = payload as ListContactsFilter
                val holder = extra as ContactsDividerItemViewHolder
                // Identity comparison: a button whose filter is the same instance as the current
                // filter sends nothing to the listener.
                if (currentFilter !== buttonFilter) {
                    holder.listener?.handleContactsFilterClick(buttonFilter)
                }
            }

            // chat history item
            else -> {
                val holder = target as ChatHistoryViewHolder
                val listener = payload as ChatsHistoryAdapter.IItemActionsListener
                val chatJid = extra as String
                // The row is marked as clicked before either branch below runs.
                holder.binding.content.layout.touchState.isClicked = true
                val multiSelector = holder.multiSelector
                // When tapSelection reports the tap was taken by selection handling, the listener
                // gets the new count of selected ids instead of a chat open.
                if (multiSelector.tapSelection(holder)) {
                    listener.onSelectionCountChanged(multiSelector.selectedIds().size)
                } else {
                    listener.onChatClick(chatJid)
                }
            }
        }
    }

    companion object {
        private const val KIND_EMOJI = 0
        private const val KIND_CONTACT = 1
    }
}
