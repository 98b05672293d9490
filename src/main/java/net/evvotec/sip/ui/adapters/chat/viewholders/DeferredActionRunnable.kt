/*
 * Bundles a target object, a boolean and an integer selector into a Runnable, so one class can
 * carry several unrelated UI actions to be posted and run later. run() switches on action: 0 sets
 * a view holder's selection state, 1 and any unmatched value scroll a list to the top only when
 * flag is true, 2 to 4 hand flag to a search fragment's restoreScrollPosition, and 5 hands it to
 * ChatFragment's pagination result handling. The target's runtime type must match the chosen
 * action, or the cast throws ClassCastException.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import net.evvotec.sip.ui.fragments.CompanySmsRecentFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundContactsChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundTopChannelsFragment
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment
import net.evvotec.sip.ui.widgets.ExtendedRecycleView

// Runs one of several deferred UI actions on [target], selected by [action]
class DeferredActionRunnable(val target: Any, val flag: Boolean, val action: Int) :
    Runnable {

    /**
     * Same fields with the first two arguments swapped; the differing parameter types keep the two
     * constructors distinct.
     */
    constructor(flag: Boolean, target: Any, action: Int) : this(target, flag, action)

    override fun run() {
        when (action) {
            0 -> {
                (target as BaseChatAttachmentViewHolder).itemView.isSelected = flag
            }

            1 -> {
                (target as CompanySmsRecentFragment).let { fragment ->
                    if (flag) {
                        fragment.binding.recyclerView.scrollToPosition(0)
                    }
                }
            }

            2 -> {
                (target as FoundChannelsFragment).restoreScrollPosition(flag)
            }

            3 -> {
                (target as FoundContactsChannelsFragment).restoreScrollPosition(flag)
            }

            4 -> {
                (target as FoundTopChannelsFragment).restoreScrollPosition(flag)
            }

            5 -> {
                (target as ChatFragment).handlePaginationRefreshResult(flag)
            }

            else -> {
                (target as ExtendedRecycleView).let { rv ->
                    if (flag) {
                        rv.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
