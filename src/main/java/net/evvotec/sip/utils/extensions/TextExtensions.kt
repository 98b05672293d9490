package net.evvotec.sip.utils.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/** This text in bold, for names put into message templates. */
fun String.emphasize(): CharSequence =
    SpannableString(this).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** [text] with every occurrence of this search string, in any case, set in bold. */
fun String.highlightMatch(text: CharSequence): SpannableStringBuilder {
    val result = SpannableStringBuilder(text)
    if (isEmpty()) return result
    var start = text.indexOf(this, ignoreCase = true)
    while (start >= 0) {
        result.setSpan(StyleSpan(Typeface.BOLD), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(this, start + length, ignoreCase = true)
    }
    return result
}
