/*
 * Reserves margin plus gapWidth pixels before every line of a bullet item, and on the item's first
 * line paints the bullet drawable, sized from the text, into that space.
 */
package net.evvotec.delta.presentation.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** Indents a bullet item by margin and draws the bullet drawable before the text. */
class BulletIndentSpan(private val bullet: Drawable, private val margin: Int, private val gapWidth: Int) : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = margin + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only the line where this span begins gets the bullet, so wrapped lines of an item stay
        // blank; text that is not Spanned draws nothing.
        if (first && (text as? Spanned)?.getSpanStart(this) == start) {
            val size = (paint.textSize / 2).toInt()
            // The bullet is half the text size and ends at the margin for left-to-right: with x=0,
            // margin=40 and textSize 32, size is 16 and it spans 24 to 40.
            val left = x + dir * margin - (if (dir > 0) size else 0)
            val centre = (top + bottom) / 2
            bullet.setBounds(left, centre - size / 2, left + size, centre + size / 2)
            bullet.draw(canvas)
        }
    }
}
