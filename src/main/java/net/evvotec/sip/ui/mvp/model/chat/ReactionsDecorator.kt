/*
 * Appends one counter after the message text for each reaction, in list order. Each counter gets
 * two spans over the same range. A TextAppearanceSpan sets a selected or normal style, and a
 * ReactionSpan receives the icon, the start padding and whether the current user reacted. An empty
 * list returns the input sequence itself, with no copy made.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.spannables.ReactionSpan

@StabilityInferred(parameters = 0)
class ReactionsDecorator(
    private val reactions: List<UiMessageReaction>,
) : ChatItemDecorator(null) {

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val source = if (reactions.isNotEmpty()) {
            val source = SpannableStringBuilder(sequence)

            for ((idx, reaction) in reactions.withIndex()) {
                // The counter text is capped at three characters: 7 becomes "7", 99 becomes "99",
                // and 150 becomes "99+".
                val limitedCounter: String = if (reaction.counter > 99) "99+" else "${reaction.counter}"
                source.append(limitedCounter)

                val textAppearance =
                    if (reaction.isCurrentUserReacted) R.style.ReactionCounter_Selected else R.style.ReactionCounter

                // The range is worked out after the append. If the text is 10 chars long and "12"
                // is appended, the span covers 10..12.
                source.setSpan(
                    TextAppearanceSpan(context, textAppearance),
                    source.length - limitedCounter.length,
                    source.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                // The first reaction gets zero start padding and every later one gets 8dp, which
                // spaces the icons apart.
                val startPadding = if (idx == 0) R.dimen.size_0dp else R.dimen.size_8dp
                source.setSpan(
                    ReactionSpan(
                        context,
                        reaction.reactionIconRes,
                        startPadding,
                        reaction.isCurrentUserReacted,
                    ),
                    source.length - limitedCounter.length,
                    source.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            source
        } else {
            sequence
        }

        return source
    }

    companion object
}
