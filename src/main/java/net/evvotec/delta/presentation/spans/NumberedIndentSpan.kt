/*
 * Turns an item's number into a label in arabic, letter or roman digits with a trailing dot. It
 * reserves margin plus gapWidth before every line of the item and draws that label on the item's
 * first line so that it ends at the margin.
 */
package net.evvotec.delta.presentation.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** Indents a list item by margin and draws its number (in digits) before the text. */
class NumberedIndentSpan(
    private val number: Int,
    private val digits: Digits,
    private val margin: Int,
    private val gapWidth: Int,
) : LeadingMarginSpan {

    enum class Digits {
        ARABIC, ALPHABET, ROMAN;

        fun format(number: Int): String = when (this) {
            ARABIC -> number.toString()
            // Bijective base 26: each step keeps (n-1)/26 and takes the letter (n-1)%26, so 1 is
            // a, 26 is z, 27 is aa and 28 is ab; 0 gives an empty string.
            ALPHABET -> generateSequence(number) { (it - 1) / 26 }.takeWhile { it > 0 }
                .map { 'a' + (it - 1) % 26 }.toList().reversed().joinToString("")
            // Greedy over ROMAN_VALUES, largest first: 1994 takes m, leaving 994, then cm, xc and
            // iv, giving mcmxciv; 0 gives an empty string.
            ROMAN -> ROMAN_VALUES.fold(number to "") { (rest, text), (value, symbol) ->
                rest % value to text + symbol.repeat(rest / value)
            }.second
        }
    }

    val label: String get() = digits.format(number) + "."

    override fun getLeadingMargin(first: Boolean): Int = margin + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // As with the bullet, only the line where this span starts is labelled.
        if (first && (text as? Spanned)?.getSpanStart(this) == start) {
            val width = paint.measureText(label)
            // The label is measured so that its end meets the margin: with margin 40 and width 18,
            // left-to-right text starts at x+22, leaving gapWidth before the item's text.
            canvas.drawText(label, x + dir * (margin - width), baseline.toFloat(), paint)
        }
    }

    companion object {
        private val ROMAN_VALUES = listOf(
            1000 to "m", 900 to "cm", 500 to "d", 400 to "cd", 100 to "c", 90 to "xc",
            50 to "l", 40 to "xl", 10 to "x", 9 to "ix", 5 to "v", 4 to "iv", 1 to "i"
        )
    }
}
