/*
 * Replaces the bubble text of an outgoing ChatMessageItem that has participants with rich text
 * rendered from those participants as formatting ops. Any other item, or an incoming holder, gets
 * its input string back unchanged.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import android.content.Context
import android.widget.TextView
import net.evvotec.delta.presentation.DeltaFormatter
import net.evvotec.delta.presentation.DeltaUiOp
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItemDecorator
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem

class FormatDecorator(
    private val chatItem: ChatItem,
    private val holder: BaseTextItemViewHolder
) : ChatItemDecorator(null) {

    override fun applyDecoration(context: Context, string: CharSequence?): CharSequence? {
        val chatItem = chatItem

        if (chatItem is ChatMessageItem) {
            val displayRepresentations = chatItem.participants
            if (displayRepresentations?.isNotEmpty() == true && holder.isOutgoing) {
                val deltaOps = chatItem.participants ?: emptyList()
                val formatter = deltaOps.toRichText()
                val span: TextView? = holder.messageTextView
                val spanBuilder = formatter.builder
                // The builder is cleared first so text from an earlier bind is not carried over,
                // and the running length therefore starts at zero.
                spanBuilder.clear()
                spanBuilder.append("")
                // Each op appends its text and may queue actions to run on the target view
                val viewActions = ArrayList<(TextView) -> Unit>()
                var length = spanBuilder.length
                for (op in deltaOps) {
                    // Each render returns its new end position, which becomes the start for the
                    // next op.
                    length = op.render(spanBuilder, length, viewActions)
                }
                if (span != null) {
                    for (action in viewActions) {
                        action(span)
                    }
                }
                // Whitespace is trimmed from both ends, and the string argument is ignored on this
                // path.
                return spanBuilder.trim()
            }
        }

        return string
    }

    private fun List<DeltaUiOp>.toRichText(): DeltaFormatter {
        return DeltaFormatter(this)
    }
}
