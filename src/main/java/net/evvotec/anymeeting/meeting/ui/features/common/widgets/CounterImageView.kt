/*
 * Draws a round numeric badge over an image, placed relative to the drawable by a gravity value.
 * Setting count, counterBackgroundColor or counterHasTint rebuilds an offscreen bitmap holding the
 * circle and the number. onDraw then scales that bitmap into place. A count going from zero to
 * non-zero, or any change of background color, starts a short scale-up animation that drives
 * counterScale. Size, padding and gravity come from styled attributes when the view is built, and
 * a count of zero or less hides the badge.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import kotlin.properties.Delegates
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.data.getDimensionOrElse
import net.evvotec.anymeeting.extensions.ui.resolveColor

open class CounterImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textAlign = Paint.Align.CENTER
    }
    private val tintPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var counterBitmap: Bitmap? = null
    /**
     * Default badge side in pixels is 16 dp, for example 32 px at density 2; the bitmap size
     * truncates it to an integer.
     */
    private var counterSize = 16 * resources.displayMetrics.density
    private var counterGravity: Int = Gravity.TOP or Gravity.END

    private var counterScale = 1F
    private var scaleAnimator: ValueAnimator? = null

    private val counterRect = RectF()
    private var counterPadding = 0F

    /**
     * These observers run only on later assignments, not on the initial values, which is why the
     * init block builds the first bitmap itself.
     */
    var counterHasTint by Delegates.observable(true) { _, _, _ ->
        rebuildCounterBitmap()
    }

    var counterBackgroundColor by Delegates.observable(resolveColor(R.color.icon_error)) {
            _, old, new ->

        rebuildCounterBitmap()
        if (old != new) {
            this.scaleAnimator = obtainCounterScaleAnimator().also {
                it.start()
            }
        }
    }

    var count: Int by Delegates.observable(0) { _, old, new ->
        this.rebuildCounterBitmap()
        // The animation starts only when the badge appears from zero; a change from 3 to 4 just
        // redraws.
        if (old == 0 && new != old) {
            this.scaleAnimator = obtainCounterScaleAnimator().also {
                it.start()
            }
        }
    }

    private fun obtainCounterScaleAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0F, 1F)
            .apply {
                this.addUpdateListener {
                    this@CounterImageView.updateCounterScale(it)
                }
                this.duration = ANIMATION_DURATION_MS
                this.interpolator = DecelerateInterpolator()
            }
    }

    private fun updateCounterScale(animator: ValueAnimator) {
        // The value runs from 0 to 1 over 200 ms with deceleration, and each frame schedules a
        // redraw that grows the badge rectangle around its center.
        this.counterScale = animator.animatedValue as Float
        this.postInvalidateOnAnimation()
    }

    /**
     * Runs after the property initializers above, so the 16 dp size, zero padding and TOP or END
     * gravity are the fallbacks when the attributes are absent.
     */
    init {
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            net.evvotec.anymeeting.meeting.R.styleable.CounterImageView,
            0,
            0
        )
        this.counterSize = styledAttributes.getDimensionOrElse(2) { counterSize }
        this.counterPadding = styledAttributes.getDimensionOrElse(1) { counterPadding }
        // an unset or zero gravity keeps the default
        this.counterGravity = styledAttributes.getInteger(0, 0).let {
            if (it == 0) counterGravity else it
        }
        styledAttributes.recycle()

        this.rebuildCounterBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.counterBitmap?.also { bitmap ->
            val center = PointF((width / 2F), (height / 2F))
            val drawableOffset = PointF(
                drawable.intrinsicWidth / 2F,
                drawable.intrinsicHeight / 2F
            )
            // The badge center starts at the view center and moves by half the drawable's
            // intrinsic size toward the gravity edge. For example, a 24x24 drawable in a 48x48
            // view with TOP or END lands at (36, 12), because END masked with the horizontal mask
            // equals RIGHT.
            val gravityVertical = counterGravity and Gravity.VERTICAL_GRAVITY_MASK
            val xOffset = when (gravityVertical) {
                Gravity.TOP -> -drawableOffset.y
                Gravity.BOTTOM -> drawableOffset.y
                else -> 0F
            }
            val gravityHorizontal = counterGravity and Gravity.HORIZONTAL_GRAVITY_MASK
            val yOffset = when (gravityHorizontal) {
                Gravity.LEFT -> -drawableOffset.x
                Gravity.RIGHT -> drawableOffset.x
                else -> 0F
            }
            // Despite the names, xOffset holds the vertical shift and yOffset the horizontal one;
            // offset takes dx then dy, so each lands on the matching axis.
            center.offset(yOffset, xOffset)
            canvas.translate(
                (center.x - (bitmap.width / 2)) + counterPadding,
                (center.y - (bitmap.height / 2)) + counterPadding
            )

            val counterHasTint = this@CounterImageView.counterHasTint
            val tintPaint = if (counterHasTint) {
                this.getTintPaint()
            } else null

            // The rectangle is the bitmap's bounds scaled about its center; for a 32 px bitmap at
            // scale 0.5, left is 8 and right is 24.
            counterRect.left = (bitmap.width / 2F) - ((bitmap.width / 2F) * counterScale)
            counterRect.top = (bitmap.height / 2F) - ((bitmap.height / 2F) * counterScale) + counterPadding
            counterRect.right = (bitmap.width / 2F) + ((bitmap.width / 2F) * counterScale)
            counterRect.bottom = (bitmap.height / 2F) + ((bitmap.height / 2F) * counterScale) + counterPadding

            canvas.drawBitmap(
                bitmap,
                null,
                counterRect,
                tintPaint
            )
        }
    }

    private fun getTintPaint(): Paint? {
        return this.imageTintList?.let { tint ->
            val color = tint.getColorForState(this.drawableState, tint.defaultColor)
            tintPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            return tintPaint
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the most recently started animator so it stops posting redraws once the view is
        // detached.
        this.scaleAnimator?.cancel()
    }

    fun rebuildCounterBitmap() {
        val oldCounterBitmap = this.counterBitmap
        val newCount = this.count
        // A non-positive count or size leaves no bitmap, and onDraw then draws nothing.
        if (newCount <= 0 || counterSize <= 0F) {
            this.counterBitmap = null
        } else {
            val size = counterSize.toInt()
            counterBitmap = Bitmap.createBitmap(
                size,
                size,
                Bitmap.Config.ARGB_8888
            ).also { bitmap: Bitmap ->
                val canvas = Canvas(bitmap)
                val radius = bitmap.width / 2F
                val backgroundColor = this.counterBackgroundColor
                val paint = this.textPaint
                // A transparent background skips the circle and leaves only the digits.
                if (backgroundColor != Color.TRANSPARENT) {
                    paint.color = this.counterBackgroundColor
                    canvas.drawCircle(radius, radius, radius, paint)
                }

                paint.color = resolveColor(R.color.raise_hand_counter_text_color)
                // Text size is 1.5 times the radius, for example 24 px for a 32 px bitmap.
                paint.textSize = radius * 1.5F
                // Counts above 99 are shown as 99, so 150 draws "99".
                val count = min(newCount, 99).toString()
                val descent = paint
                    .descent()
                // Ascent is negative, so subtracting half of descent plus ascent shifts the
                // baseline until the glyphs sit vertically centered on the radius.
                canvas.drawText(
                    count,
                    radius,
                    radius - ((descent + paint.ascent()) / 2),
                    paint
                )
            }
        }

        // The previous bitmap is recycled only after the new one is assigned, so the field never
        // holds a recycled bitmap.
        if (oldCounterBitmap != null && !oldCounterBitmap.isRecycled) {
            oldCounterBitmap.recycle()
        }
        this.invalidate()
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
    }
}
