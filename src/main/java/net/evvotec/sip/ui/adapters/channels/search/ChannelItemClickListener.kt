/*
 * Sends a click on a found channel row to one of two callbacks held by the row's view holder,
 * passing the channel along; the kind fixed at construction picks which callback runs.
 */
package net.evvotec.sip.ui.adapters.channels.search

import android.view.View
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem

/**
 * Holder, channel and kind are immutable, so a rebound row needs a new listener to report a
 * different channel.
 */
class ChannelItemClickListener(
    private val holder: FoundChannelAdapter.ViewHolderChannel,
    private val channel: UiFoundChannelItem.FoundChannel,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // kind 0 runs the holder's secondary action, any other kind its item action
            0 -> {
                holder.secondaryClickAction.invoke(channel)
            }

            else -> {
                holder.itemClickAction.invoke(channel)
            }
        }
    }

}
