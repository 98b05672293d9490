/*
 * Tells DiffUtil how to compare found items for the channel search list. Two items count as the
 * same row, with unchanged content, only when they are equal.
 */
package net.evvotec.sip.ui.adapters.channels.search

import androidx.recyclerview.widget.DiffUtil
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem

internal class DiffCallback : DiffUtil.ItemCallback<UiFoundChannelItem>() {
    override fun areItemsTheSame(
        oldItem: UiFoundChannelItem,
        newItem: UiFoundChannelItem
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: UiFoundChannelItem,
        newItem: UiFoundChannelItem
    ): Boolean = oldItem == newItem
}
