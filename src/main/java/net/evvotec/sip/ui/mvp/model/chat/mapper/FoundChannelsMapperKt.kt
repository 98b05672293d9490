/*
 * Formats a phone number internationally and transfers the bold highlight from the raw number onto
 * the formatted text. It counts digits to line up the raw and formatted positions. It returns null
 * when the number cannot be parsed.
 */
@file:JvmName("FoundChannelsMapperKt")

package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import net.evvotec.sip.utils.extensions.highlightMatch

/**
 * Formats [phoneNumber] in the international format and carries the bold highlight
 * of [highlight] over to the formatted digits.
 */
fun highlightPhoneNumber(
    phoneNumber: String,
    highlight: String,
    phoneNumberUtil: PhoneNumberUtil
): SpannableStringBuilder? {
    return try {
        val phoneNumberObject = phoneNumberUtil.parse(phoneNumber, DEFAULT_REGION)
        val formattedPhoneNumber =
            phoneNumberUtil.format(phoneNumberObject, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        if (formattedPhoneNumber != null) {
            val phoneHighlighted = highlight.highlightMatch(phoneNumber)
            // Only StyleSpans within the raw number's length are carried over, and each raw
            // character position is counted as one digit.
            val phoneSpans = phoneHighlighted.getSpans(0, phoneNumber.length, StyleSpan::class.java)

            val highlighted = SpannableStringBuilder(formattedPhoneNumber)
            var formattedStartIndex = 0
            var digitCount = 0
            // Each span continues from where the previous one ended, so the spans have to come in
            // increasing order. A span [s, e) bolds the formatted text from the (s+1)-th digit
            // across e−s digits. For example, in "1 23-45" the span [1, 3) bolds "23-".
            for (span in phoneSpans) {
                // Traverse the formatted number but count number of digits
                var phoneStart = phoneHighlighted.getSpanStart(span)
                val phoneEnd = phoneHighlighted.getSpanEnd(span)
                while (formattedStartIndex < formattedPhoneNumber.length) {
                    if (formattedPhoneNumber[formattedStartIndex].isDigit()) digitCount++
                    if (digitCount > phoneStart) break
                    formattedStartIndex++
                }

                var formattedEndIndex = formattedStartIndex
                while (formattedEndIndex < formattedPhoneNumber.length) {
                    if (formattedPhoneNumber[formattedEndIndex].isDigit()) phoneStart++
                    if (phoneStart > phoneEnd) break
                    formattedEndIndex++
                }
                highlighted.setSpan(
                    StyleSpan(Typeface.BOLD),
                    formattedStartIndex,
                    formattedEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                formattedStartIndex = formattedEndIndex
                // digitCount is reset to the raw end so the next span's first loop keeps counting
                // from there.
                digitCount = phoneEnd

            }
            highlighted
        } else null
    } catch (e: NumberParseException) {
        // Unparseable input yields null, and callers then show no title or no phone subtitle.
        null
    }
}

/**
 * mapSmsChat validates numbers with its own "US" literal, so the two values need to stay the same.
 */
private const val DEFAULT_REGION = "US"
