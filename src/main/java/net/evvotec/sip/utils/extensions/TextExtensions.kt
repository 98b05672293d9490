package net.evvotec.sip.utils.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import java.util.regex.Pattern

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

/** This text with every match of [pattern] set in bold, and whether anything matched. */
fun String.matchHighlight(pattern: Pattern): Pair<Boolean, CharSequence> {
    val result = SpannableStringBuilder(this)
    val matcher = pattern.matcher(this)
    var found = false
    while (matcher.find()) {
        if (matcher.end() > matcher.start()) {
            result.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            found = true
        }
    }
    return found to result
}

/** [text] in [color], e.g. a menu title in the link or error colour. */
fun coloredText(@ColorInt color: Int, text: CharSequence): SpannableString =
    SpannableString(text).apply { setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** This text as a link that runs [onClick]; its own colour stays and it is not underlined. */
fun CharSequence.toClickableSpan(onClick: () -> Unit): SpannableString = SpannableString(this).apply {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(paint: TextPaint) {
            paint.isUnderlineText = false
        }
    }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** A lower-case type label for a list row, with its first letter in upper case ("mobile" → "Mobile"). */
fun String.toDisplayLabel(): String = replaceFirstChar { it.titlecase(java.util.Locale.getDefault()) }

/**
 * Shows [text] (HTML allowed) as a link that runs [onClick]: each <a href> of the text, or the whole
 * text when it has none, becomes a [HrefLinkSpan] drawn without underline.
 */
fun android.widget.TextView.setHrefLinkText(text: String, onClick: () -> Unit) {
    val spanned = SpannableStringBuilder(androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY))
    val urls = spanned.getSpans(0, spanned.length, android.text.style.URLSpan::class.java)
    val ranges = if (urls.isEmpty()) listOf(Triple("", 0, spanned.length))
    else urls.map { Triple(it.url, spanned.getSpanStart(it), spanned.getSpanEnd(it)).also { _ -> spanned.removeSpan(it) } }
    for ((url, start, end) in ranges) {
        spanned.setSpan(HrefLinkSpan(url, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spanned)
    movementMethod = android.text.method.LinkMovementMethod.getInstance()
}
