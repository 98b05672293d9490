/*
 * Draws a reaction chip in place of its text range: an optional emoji drawable, then the text, on
 * a rounded pill when highlighted. getSize reserves leadingMargin plus emoji width, text width and
 * both horizontal paddings, and draw lays out the same widths starting at x + leadingMargin, so
 * the drawing fills the space that was reserved. The drawable is loaded on demand and held only
 * weakly, so it is loaded again if it has been collected.
 */
package net.evvotec.sip.ui.spannables

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

class ReactionSpan(
    private val context: Context,
    @DrawableRes private val emojiResId: Int,
    @DimenRes startingPadding: Int,
    private val highlighted: Boolean
) : ReplacementSpan() {

    companion object {
        /**
         * Returns 0 instead of measuring a bad range: for example start 3 with end 2, an end of 0,
         * or an end past the text length all give 0.
         */
        fun measureTextSafely(start: Int, end: Int, paint: Paint, sequence: CharSequence): Float {
            val invalidStart = start < 0 || start > end
            val invalidEnd = sequence.length < end || end <= 0
            return if (invalidStart || invalidEnd) {
                0f
            } else {
                paint.measureText(sequence, start, end)
            }
        }
    }

    private val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.reaction_vertical_padding).toFloat()
    private val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.reaction_horizontal_padding).toFloat()
    private val leadingMargin = context.resources.getDimensionPixelSize(startingPadding).toFloat()
    private val emojiMargin = context.resources.getDimensionPixelSize(R.dimen.reaction_emoji_margin).toFloat()
    private val emojiSize = context.resources.getDimensionPixelSize(R.dimen.reaction_emoji_size)
    /**
     * A weak reference, so getDrawable reloads the drawable whenever it has been collected or the
     * last load returned null.
     */
    private var cachedDrawable: WeakReference<Drawable?>? = null
    private val backgroundPaint = Paint().apply {
        color = ContextUtils.getThemeColor(context, R.attr.uiBgSelected)
    }

    fun getDrawable(): Drawable? {
        // A resource id of 0 means no emoji. The drawable gets square bounds of emojiSize, so
        // bounds.right is its width.
        return cachedDrawable?.get() ?: if (emojiResId != 0) {
            ContextCompat.getDrawable(context, emojiResId)?.apply {
                setBounds(0, 0, emojiSize, emojiSize)
            }.also {
                cachedDrawable = WeakReference(it)
            }
        } else {
            null
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        val textWidth = measureTextSafely(start, end, paint, text)
        val fontMetrics = paint.fontMetricsInt
        // Emoji width includes its margin, for example 48 + 8 = 56 px, and is 0 with no drawable.
        val emojiWidth = getDrawable()?.bounds?.right?.let { it + emojiMargin } ?: 0f
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // With no emoji the pill height follows the text; the radius of height / 2 makes both ends
        // fully round.
        val emojiHeight = drawable?.bounds?.bottom ?: textHeight
        val height = emojiHeight + verticalPadding * 2f
        val contentStartingPadding = if (highlighted) horizontalPadding else 0f
        val width = emojiWidth + textWidth + contentStartingPadding * 2f

        if (highlighted) {
            // The pill reaches (height - textHeight) / 2 past both ascent and descent; with
            // textHeight 40 and height 60 that is 10 px each way.
            canvas.drawRoundRect(
                x + leadingMargin,
                y + fontMetrics.ascent - (height - textHeight) / 2f,
                x + leadingMargin + width,
                y + fontMetrics.descent + (height - textHeight) / 2f,
                height / 2f,
                height / 2f,
                backgroundPaint
            )
        }

        canvas.save()
        canvas.translate(x + leadingMargin + emojiWidth + contentStartingPadding, y.toFloat())
        canvas.drawText(text.toString(), start, end, 0f, 0f, paint)
        canvas.restore()

        if (drawable != null) {
            canvas.save()
            val descent = fontMetrics.descent
            // Centres the emoji on the text's vertical middle. With ascent -30 and descent 10,
            // halfHeight is 20 and the middle is y - 10, so a 48 px drawable starts at y - 34.
            val halfHeight = (descent - fontMetrics.ascent) / 2
            val translationY = (drawable.bounds.bottom - drawable.bounds.top) / 2
            val translationX = if (highlighted) horizontalPadding else 0f
            canvas.translate(
                x + leadingMargin + translationX,
                (y + descent - halfHeight - translationY).toFloat()
            )
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * The font metrics are copied unchanged, so the line height follows the text and a pill taller
     * than the text is not given room. The float width sum is truncated by toInt.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val fontMetrics = paint.fontMetricsInt
        fm?.apply {
            top = fontMetrics.top
            bottom = fontMetrics.bottom
            ascent = fontMetrics.ascent
            descent = fontMetrics.descent
        }
        val textWidth = measureTextSafely(start, end, paint, text)
        val emojiWidth = getDrawable()?.bounds?.right?.let { it + emojiMargin } ?: 0f
        val contentStartingPadding = if (highlighted) horizontalPadding else 0f
        return (leadingMargin + emojiWidth + textWidth + contentStartingPadding * 2f).toInt()
    }
}
