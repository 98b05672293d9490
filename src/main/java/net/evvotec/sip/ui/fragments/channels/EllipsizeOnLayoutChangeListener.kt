/*
 * Shortens a TextView once it is laid out. If the text needs more lines than maxLines, it is cut
 * so that it fits together with an ellipsis, a non-breaking space and fullText, and that tail
 * becomes a link. Tapping the link restores the text read at the start and lifts the line limit.
 * The listener removes itself after one run and always calls onLayoutDone.
 */
package net.evvotec.sip.ui.fragments.channels

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

class EllipsizeOnLayoutChangeListener(
    val textView: TextView,
    val fullText: String,
    val onLayoutDone: () -> Unit
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val text = textView.text.toString()
        val showMore: CharSequence
        val showMoreSuffix: String = "…\u00A0${fullText}"
        // When the text fits within maxLines, showMore stays empty and the text is left as it is.
        if (textView.layout.lineCount > textView.maxLines) {
            val showMorePrefixWidth = textView.layout.paint.measureText(showMoreSuffix)
            // This is the first guess for the cut: the x on the last allowed line that leaves room
            // for the suffix. For example, a line width of 300 px and a suffix of 80 px give 220,
            // which getOffsetForHorizontal turns into a character offset.
            val showMorePrefixStart: Float =
                textView.layout.getLineWidth(textView.maxLines - 1) - showMorePrefixWidth
            var showMorePrefixEnd: Int =
                textView.layout.getOffsetForHorizontal(textView.maxLines - 1, showMorePrefixStart)
            var showMoreText: String
            var staticLayout: StaticLayout
            // Shorten the text until it fits into maxLines together with the suffix
            do {
                showMoreText = "${text.substring(0, showMorePrefixEnd)}${showMoreSuffix}"
                staticLayout =
                    StaticLayout.Builder.obtain(showMoreText, 0, showMoreText.length,
                        textView.layout.paint, textView.layout.width)
                        .build()
                // Each pass drops one more character, stopping when the trial fits or the counter
                // reaches 0.
                showMorePrefixEnd--
            } while (staticLayout.lineCount > textView.maxLines && showMorePrefixEnd > 0)
            val linkColor = ContextUtils.getThemeColor(textView.context, R.attr.uiTextLink)
            showMore = SpannableStringBuilder(showMoreText)
                .apply {
                    // After the loop the counter is one below the cut used, so +1 starts the link
                    // at the ellipsis.
                    setSpan(object : ClickableSpan() {

                        override fun onClick(widget: View) {
                            this@apply.clearSpans()
                            textView.maxLines = Integer.MAX_VALUE
                            textView.text = text
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = linkColor
                        }
                    }, showMorePrefixEnd + 1, showMoreText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            // Needed for the ClickableSpan to receive taps.
            textView.movementMethod = LinkMovementMethod()
            textView.isClickable = true
            textView.isFocusable = true
        } else showMore = ""
        // The listener is removed before the text changes, so the layout that the new text causes
        // does not shorten it again.
        textView.removeOnLayoutChangeListener(this)
        if (showMore.isNotEmpty() && textView.isAttachedToWindow) {
            textView.text = showMore
        }
        onLayoutDone()
    }
}
