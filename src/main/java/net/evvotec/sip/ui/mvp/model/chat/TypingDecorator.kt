/*
 * Builds a one-line typing label from the typers' first names that fits the width from
 * maxWidthProvider, measured with the paint from paintProvider. All three providers are read on
 * each call. For each prefix of the name list, it makes "A, B" plus an "and N more" suffix and
 * keeps the last prefix that fits. If none fits, it falls back to the first name, shortened three
 * characters at a time.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.TextUtil

@StabilityInferred(parameters = 0)
class TypingDecorator(
    private val maxWidthProvider: () -> Number,
    private val paintProvider: () -> Paint,
    private val typingNamesProvider: () -> Iterable<String>
) : ChatItemDecorator(null) {

    /**
     * This scratch rectangle is overwritten on every fitsWidth call.
     */
    private val textBounds = Rect()

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        // Each name is cut down to the part before its first spacer.
        val typingNames = typingNamesProvider()
            .map { typerName -> typerName.split(*listOf(TextUtil.getSpacer()).toTypedArray()).first() }

        var finalString = ""
        for (i in typingNames.indices) {
            val namesPortion = typingNames.subList(0, i + 1)
            // For example, with four names and i = 1, the line is "A, B" plus a non-breaking space
            // and names_and_x_more(2). The non-breaking space keeps the suffix attached to the
            // names.
            val remainder = typingNames.size - i - 1
            var line: String = namesPortion.joinToString()
            if (remainder > 0) {
                line += "\u00A0" + context.resources.getString(R.string.names_and_x_more, remainder)
            }

            val isMatchesMaxWidth = fitsWidth(line)

            if (isMatchesMaxWidth) {
                finalString = line
            }
        }
        // The list must not be empty. With no names, finalString stays "" and first() throws
        // NoSuchElementException.
        if (finalString.isBlank()) {
            // Nothing fits: fall back to the first name, truncated if needed
            val firstName = typingNames.first()
            val remainderStr =
                if (typingNames.size > 1) "\u00A0" + context.resources.getString(
                    R.string.names_and_x_more,
                    typingNames.size - 1
                ) else ""
            finalString = firstName.split(*listOf(TextUtil.getSpacer()).toTypedArray()).first() + remainderStr
            if (!fitsWidth(finalString)) {
                // For a 10-character name, the loop tries take(7)+"…" and then take(4)+"…". Once
                // drop falls below 3, it uses the full name without the remainder suffix. A name
                // shorter than 6 characters skips the loop and goes straight to that fallback.
                var drop = firstName.length - 3
                val min = 3
                while (drop >= min) {
                    finalString = "${firstName.take(drop)}…$remainderStr"
                    if (fitsWidth(finalString)) {
                        break
                    }
                    drop -= 3
                }
                if (drop < min) {
                    finalString = firstName
                }
            }
        }
        return finalString
    }

    /**
     * The check compares the tight glyph bounds from getTextBounds, not the advance width. Text
     * must be strictly narrower than the limit, so equal width fails.
     */
    private fun fitsWidth(text: String): Boolean {
        val paint = paintProvider()
        paint.getTextBounds(text, 0, text.length, textBounds)
        val width = textBounds.width()
        return width < maxWidthProvider().toInt()
    }
}
