/*
 * Turns domain reactions into a sorted list of UI reactions. Known shortcodes get a bundled emoji
 * drawable, and reactions with a zero count are dropped.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Reaction
import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction

@UserScope
class ReactionsMapper {
    companion object {
        fun mapReactions(reactions: List<Reaction>): ArrayList<UiMessageReaction> {
            val result = ArrayList<UiMessageReaction>()
            reactions.forEach { reaction ->
                val reactionId = reaction.content
                val isCurrentUserReacted = reaction.isOwn
                val counter = reaction.count
                val order = reaction.order
                // Unknown shortcodes get icon 0 but are still kept if counted. For example,
                // ":wave:" with count 1 yields an item with reactionIconRes 0, while ":heart:"
                // with count 2 gets emoji_red_heart.
                val reactionIconRes = if (counter != 0) {
                    when (reactionId) {
                        ":astonished:" -> R.drawable.emoji_astonished
                        ":thumbsup:" -> R.drawable.emoji_thumbs_up
                        ":heart:" -> R.drawable.emoji_red_heart
                        ":laughing:" -> R.drawable.emoji_laughing
                        ":rage:" -> R.drawable.emoji_rage
                        ":thumbsdown:" -> R.drawable.emoji_thumbs_down
                        else -> 0
                    }
                } else {
                    0
                }
                val uiMessageReaction = UiMessageReaction(
                    reactionId = reactionId,
                    reactionIconRes = reactionIconRes,
                    counter = counter,
                    order = order,
                    isCurrentUserReacted = isCurrentUserReacted

                )
                // Zero-count reactions are discarded here, so the icon 0 from the outer else
                // branch never reaches the result.
                if (counter != 0) {
                    result.add(uiMessageReaction)
                }
            }
            // Sorting uses UiMessageReaction's natural ordering, which it must provide by
            // implementing Comparable.
            result.sort()
            return result
        }
    }
}
