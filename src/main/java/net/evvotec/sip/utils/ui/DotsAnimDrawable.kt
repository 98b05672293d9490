package net.evvotec.sip.utils.ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Three dots of [dotSize] in [color] that light up one after another: the "is typing" mark.
 * Callers start [animator] and set its repeat count.
 */
class DotsAnimDrawable(color: Int, private val dotSize: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private var phase = 0f

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, DOTS.toFloat()).apply {
        duration = 1200L
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val radius = dotSize / 2f
        val baseAlpha = paint.alpha
        for (i in 0 until DOTS) {
            // The dot under the phase is fully opaque, the others fade to a third.
            val distance = Math.abs(phase - i - 0.5f).coerceAtMost(1f)
            paint.alpha = (baseAlpha * (1f - distance * 2f / 3f)).toInt()
            canvas.drawCircle(bounds.left + radius + i * dotSize * 2f, bounds.exactCenterY(), radius, paint)
        }
        paint.alpha = baseAlpha
    }

    override fun getIntrinsicWidth(): Int = dotSize * (DOTS * 2 - 1)

    override fun getIntrinsicHeight(): Int = dotSize

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DOTS = 3
    }
}
