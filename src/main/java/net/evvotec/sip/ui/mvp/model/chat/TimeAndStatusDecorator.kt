/*
 * Appends a divider, a spacer and the message time to the text, with an edited mark before the
 * time when edited is set. The divider "|" is given ForegroundColorSpan(0), and colour 0 is fully
 * transparent in ARGB. The time part, including any edited mark, is covered by a ChatTimeSpannable
 * built from time. The divider and spacer are outside that span.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.utils.ui.ChatTimeSpannable
import net.evvotec.sipdata.utils.TextUtil

@StabilityInferred(parameters = 0)
class TimeAndStatusDecorator(
    private val timeText: String,
    private val time: Int,
    private val edited: Boolean,
    decorator: ChatItemDecorator?
) :
    ChatItemDecorator(decorator) {

    /**
     * This field is fixed at true, so the divider and spacer are always appended.
     */
    private val showDivider: Boolean = true

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val source = SpannableStringBuilder(sequence)
        if (showDivider) {
            source.append('|')
            source.setSpan(
                ForegroundColorSpan(0),
                source.length - 1,
                source.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            source.append(TextUtil.getSpacer())
        }

        // If edited is set, label_edited is formatted into message_was_edited_mark, followed by a
        // spacer and then timeText, for example mark + spacer + "10:42".
        val timeTextWithEditedSuffix = if (edited) {
            val editedStatus =
                context.getString(R.string.label_edited)
            val editedText =
                context.getString(R.string.message_was_edited_mark, editedStatus)

            editedText + TextUtil.getSpacer() + timeText
        } else timeText

        source.append(timeTextWithEditedSuffix)
        // The start offset is the length minus the appended part, so the span covers exactly the
        // edited mark and time.
        source.setSpan(
            ChatTimeSpannable(time, context),
            source.length - timeTextWithEditedSuffix.length,
            source.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return source
    }
}
