/*
 * Checks EmojiListAdapter created with a listener and 4 columns. The adapter maps a bound position
 * to a reaction by filling the grid column by column. It forwards a tap on the bound icon to
 * onEmojiClicked with that reaction, and it uses the reaction's hashCode as the item id.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji

import android.widget.FrameLayout
import android.widget.ImageView
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.view.EmojiViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmojiListAdapterTest {

    @Test
    fun gridFillsColumnByColumnAndReportsTheTappedReaction() {
        val clicked = mutableListOf<ReactionType>()
        val adapter = EmojiListAdapter(object : EmojiListAdapter.Listener {
            override fun onEmojiClicked(reactionType: ReactionType, imageView: ImageView) { clicked += reactionType }
            override fun onEmojiIconTouched(imageView: ImageView) {}
        }, 4)
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as EmojiViewHolder
        adapter.onBindViewHolder(holder, 1) // 8 reactions in 4 columns: position 1 is the third reaction
        holder.binding.emojiIcon.performClick()
        assertEquals(listOf(ReactionType.SAD), clicked)
        // The item id is the reaction's hashCode widened to Long, so position 1 gets the same id
        // that SAD gets.
        assertEquals(ReactionType.SAD.hashCode().toLong(), adapter.getItemId(1))
    }
}
