/*
 * Marks a failed outgoing message by putting the failed-format marker in front of its text. The
 * marker is coloured with the theme's uiPrimaryError colour, and a spacer separates it from the
 * text.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sipdata.utils.TextUtil

@StabilityInferred(parameters = 0)
class OutgoingItemErrorDecorator : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val source = SpannableStringBuilder(sequence)
        val marker = context.getString(R.string.message_outgoing_failed_format)
        source.insert(0, marker)
        // The colour span covers only 0..marker.length. Because it is exclusive at both ends, the
        // spacer inserted later at its end stays uncoloured.
        source.setSpan(
            ForegroundColorSpan(
                ContextUtils.getThemeColor(
                    context,
                    R.attr.uiPrimaryError
                )
            ), 0, marker.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        source.insert(marker.length, TextUtil.getSpacer())
        return source
    }
}
