/*
 * Draws one bar per entry of levels across its bounds, each rising from the bottom edge by its
 * level's share of the height, all filled with one paint whose alpha and color filter the
 * overrides below change.
 */
package net.evvotec.sip.ui.widgets.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import net.intermedia.mobile_callscape.R

/**
 * Bars of the latest microphone levels (0 to 100), oldest on the left; the caller shifts new
 * values into levels and invalidates.
 */
class AudioLevelDrawable(context: Context) : Drawable() {

    val levels = IntArray(BARS)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.audio_level_bar)
    }

    override fun draw(canvas: Canvas) {
        val area = bounds
        val slot = area.width().toFloat() / BARS
        for (index in levels.indices) {
            // Out-of-range values are clamped, so 150 draws a full bar and -5 draws none.
            val level = levels[index].coerceIn(0, MAX_LEVEL)
            // With a height of 200 and a level of 30, the top lies 60 pixels above the bottom.
            val top = area.bottom - area.height() * level / MAX_LEVEL.toFloat()
            val left = area.left + slot * index
            // Each bar fills its slot minus a GAP share on either side: with a slot of 10, it
            // spans 1.5 to 8.5.
            canvas.drawRect(left + slot * GAP, top, left + slot * (1 - GAP), area.bottom.toFloat(), paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val BARS = 10
        const val MAX_LEVEL = 100
        const val GAP = 0.15f
    }
}
