/*
 * Holds an inflated emoji list item binding and the adapter's listener, so the adapter can reach
 * the icon view when binding.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemEmojiBinding
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.EmojiListAdapter

class EmojiViewHolder(val binding: ListItemEmojiBinding,
                      val listener: EmojiListAdapter.Listener
) : RecyclerView.ViewHolder(binding.root)
