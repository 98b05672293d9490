/*
 * Gives every case-insensitive occurrence of highlightText a background span in the theme's
 * uiBorderWarning colour. The decorator is passed on to the base class. A null or empty query
 * returns an unstyled copy of the sequence.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

@StabilityInferred(parameters = 1)
class SelectionDecorator(private val highlightText: String?, decorator: ChatItemDecorator?) :
    ChatItemDecorator(decorator) {

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val styledText = SpannableStringBuilder(sequence)
        val searchQuery = highlightText
        if (!searchQuery.isNullOrEmpty()) {
            // Matches are found in a plain-string copy of the same text. Its indices therefore
            // line up with styledText.
            val textToHighlight = sequence.toString()
            val searchQueryLength = searchQuery.length
            var startIndex = 0
            val textLength = textToHighlight.length

            while (startIndex < textLength) {
                // The search starts at the end of the previous match, so matches never overlap.
                // Searching for "aa" in "aaa" highlights only 0..2.
                startIndex = textToHighlight.indexOf(searchQuery, startIndex, true)
                if (startIndex == -1) {
                    return styledText
                }
                val endIndex = startIndex + searchQueryLength
                // Each match gets a new BackgroundColorSpan, because calling setSpan again with
                // the same span object moves it instead of adding a second range.
                styledText.setSpan(
                    BackgroundColorSpan(
                        ContextUtils.getThemeColor(
                            context,
                            R.attr.uiBorderWarning
                        )
                    ),
                    startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startIndex = endIndex
            }
        }
        return styledText
    }
}
