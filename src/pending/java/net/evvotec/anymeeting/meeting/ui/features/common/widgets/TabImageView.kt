/*
 * A tab icon that switches between a normal and an alert look whenever displayAsAlert actually
 * changes. The switch animates the tint between normalTint and alertTint and changes the inherited
 * counter background and tint. With showBadge enabled, onSizeChanged places a small badge near the
 * drawable's top-right corner and builds a slightly larger circle path. In alert mode, onDraw cuts
 * that circle out of the image and then paints the badge, leaving a 1dp gap around it.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import kotlin.properties.Delegates.observable
import net.evvotec.anymeeting.extensions.android.dpIntToPx
import net.evvotec.anymeeting.extensions.android.dpToPx
import net.evvotec.anymeeting.extensions.ui.animateTint
import net.evvotec.anymeeting.meeting.R

class TabImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : CounterImageView(context, attrs, defStyleAttr) {

    private var alertPath: Path? = null
    private val badgeCenter = PointF()
    private var badgeOffsetX: Float
    private var badgeOffsetY: Float
    private var badgeRadius: Float
    private var normalTint = ColorStateList.valueOf(Color.WHITE)
    private var alertTint = ColorStateList.valueOf(Color.BLACK)
    private var alertColor = 0
    private var showBadge = false

    /**
     * The observable runs after the assignment, so displayAsAlert here already reads the new
     * value; assigning the same value does nothing.
     */
    var displayAsAlert: Boolean by observable(false) { _, old, new ->
        if (old != new) {
            if (displayAsAlert) {
                animateTint(this, 0f, normalTint, alertTint)
                setCounterBackgroundColor(alertColor)
                setCounterHasTint(false)
            } else {
                animateTint(this, 0f, alertTint, normalTint)
                setCounterBackgroundColor(Color.TRANSPARENT)
                setCounterHasTint(true)
            }

            invalidate()
        }
    }

    init {
        // These defaults in dp are converted to pixels and serve as fallbacks for the attributes
        // below. getDimensionPixelSize takes an Int default, so the fallback is truncated. For
        // example, 3dp at density 2.75 is 8.25px, which becomes 8.
        badgeRadius = dpToPx(context, 3f)
        badgeOffsetY = dpToPx(context, 5.5f)
        badgeOffsetX = dpToPx(context, 3.5f)

        context.obtainStyledAttributes(attrs, R.styleable.TabImageView, 0, 0).apply {
            normalTint = getColorStateList(6) ?: normalTint
            alertTint = getColorStateList(5) ?: alertTint
            showBadge = getBoolean(4, false)
            alertColor = getColor(0, alertColor)
            badgeRadius = getDimensionPixelSize(3, badgeRadius.toInt()).toFloat()
            badgeOffsetY = getDimensionPixelSize(2, badgeOffsetY.toInt()).toFloat()
            badgeOffsetX = getDimensionPixelSize(1, badgeOffsetX.toInt()).toFloat()
        }.recycle()

        // Starts the icon on normalTint, which matches the non-alert state.
        animateTint(this, 0f, alertTint, normalTint)

        // displayAsAlert still holds its initial false here, so the non-alert counter settings are
        // applied.
        if (displayAsAlert) {
            setCounterBackgroundColor(alertColor)
            setCounterHasTint(false)
        } else {
            setCounterBackgroundColor(Color.TRANSPARENT)
            setCounterHasTint(true)
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        if (displayAsAlert && alertPath != null) {
            // Cuts the badge ring out of the icon only; restore drops the clip before the badge is
            // painted.
            canvas.clipOutPath(alertPath!!)
        }
        super.onDraw(canvas)
        canvas.restore()

        if (showBadge && displayAsAlert) {
            with(badgeCenter) {
                // Paints the badge with the inherited textPaint, whose color stays set to
                // alertColor afterwards.
                textPaint.color = alertColor
                canvas.drawCircle(x, y, badgeRadius, textPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (showBadge) {
            // This assumes the drawable is centred. For example, a 48px view with a 24px drawable
            // and a 7px offsetX gives x = 24 + 12 - 7 = 29. With a 11px offsetY, y = 24 - 12 + 11
            // = 23.
            badgeCenter.x = width/2f + drawable.intrinsicWidth/2f - badgeOffsetX
            badgeCenter.y = height/2f - drawable.intrinsicHeight/2f + badgeOffsetY
            // The cut-out circle is 1dp larger than the badge, which produces the gap ring.
            val strokeWidth = dpIntToPx(context, 1)
            with(badgeCenter) {
                alertPath = Path().apply {
                    addCircle(x, y, badgeRadius + strokeWidth, Path.Direction.CCW)
                }
            }
        } else {
            // Without a path, onDraw skips the cut-out.
            alertPath = null
        }
    }

    companion object
}
