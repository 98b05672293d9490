/*
 * Shows a fixed set of eight reaction emoji in a grid and reports taps on an icon to a listener.
 * getItemId and onBindViewHolder both turn a grid position into a list index with the same
 * formula, so ids and bound images stay in step. The list reads down each column rather than
 * across each row. columns must be above zero, since position % columns throws on zero.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import net.evvotec.anymeeting.meeting.databinding.ListItemEmojiBinding
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.view.EmojiViewHolder

class EmojiListAdapter(
    private val listener: Listener,
    private val columns: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onEmojiClicked(reactionType: ReactionType, imageView: ImageView)
        fun onEmojiIconTouched(imageView: ImageView)
    }

    private val reactionTypes = listOf(
        ReactionType.FINE,
        ReactionType.LOVE,
        ReactionType.SAD,
        ReactionType.LAUGHTER,
        ReactionType.WOW,
        ReactionType.THUMBSUP,
        ReactionType.THUMBSDOWN,
        ReactionType.APPLAUSE
    )

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // Grid positions are filled row by row, while items are ordered column by column
        val rowsCount = ceil(reactionTypes.size / columns.toDouble()).toInt()
        // With columns = 4, rowsCount is 2, so position 1 (row 0, column 1) maps to index 2, SAD,
        // and position 4 maps to index 1, LOVE. An index past the end of the list yields id 0.
        return reactionTypes.getOrNull((position % columns) * rowsCount + (position / columns))
            ?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemCount() = reactionTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ListItemEmojiBinding.inflate(LayoutInflater.from(parent.context))
        return EmojiViewHolder(itemBinding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowsCount = ceil(reactionTypes.size / columns.toDouble()).toInt()
        val item = reactionTypes.getOrNull((position % columns) * rowsCount + (position / columns))

        (holder as? EmojiViewHolder)?.apply {
            item?.let { reactionType ->
                val listItemEmojiBinding = binding
                listItemEmojiBinding.emojiIcon.setImageResource(reactionType.toDrawableResource())
                // This is set on every bind, so a recycled holder reports the reaction it now
                // shows.
                listItemEmojiBinding.emojiIcon.setOnClickListener {
                    listener.onEmojiClicked(reactionType, listItemEmojiBinding.emojiIcon)
                }
            }
        }
    }
}
