/*
 * Clips its own background and all children to a rounded rectangle whose corner radii come from
 * styled attributes or from setCornerRadius. The constructor fills the corners array and gives it
 * to a GradientDrawable background, and onSizeChanged builds clipPath from the same radii and the
 * view's size. draw then clips the canvas to that path around everything drawn. setCornerRadius
 * replaces the array, updates the background and rebuilds the path for the current size.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize
import net.evvotec.anymeeting.extensions.data.getDimensionPixelSizeOr
import net.evvotec.anymeeting.meeting.R

class RoundedFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left. Both branches of the constructor assign it before any use.
     */
    private lateinit var corners: FloatArray
    private val clipPath = Path()
    private var backgroundColor: Int = Color.WHITE

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, 0, 0)

        // A common radius wins over the per-corner radii
        var radius = attributes.getDimensionPixelSizeOr(3, 0)
        // A zero common radius falls back to the per-corner values. For example, a radius of 8
        // gives eight 8s, while a radius of 0 with topLeft 12 gives [12,12,0,0,0,0,0,0].
        if (radius == 0f) {
            val topLeft = attributes.getDimensionPixelSizeOr(4, 0)
            val topRight = attributes.getDimensionPixelSizeOr(5, 0)
            val bottomRight = attributes.getDimensionPixelSizeOr(1, 0)
            val bottomLeft = attributes.getDimensionPixelSizeOr(2, 0)
            // Each corner appears twice because the x and y radii are set to the same value.
            corners = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        } else {
            corners = FloatArray(8) { radius }
        }

        backgroundColor = attributes.getColor(0, Color.WHITE)
        attributes.recycle()

        val backgroundDrawable = GradientDrawable().apply {
            cornerRadii = corners
            setColor(backgroundColor)
        }

        background = backgroundDrawable

        // Keeps the view on the drawing path so that the clip in draw is applied.
        setWillNotDraw(false)
    }

    fun setCornerRadius(resId: Int) {
        setCornerRadius(context.dimensionToPixelSize(resId).toFloat())
    }

    /**
     * The clip path is rebuilt for the current size at once, so a laid-out view shows the new radii.
     */
    fun setCornerRadius(radius: Float) {
        corners = FloatArray(8) { radius }
        (background as? GradientDrawable)?.cornerRadii = corners
        // Before layout, width and height are 0, so the path is empty. The framework's own
        // onSizeChanged call later rebuilds it with the new corners.
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        // save and restore keep the clip from affecting anything drawn after this view on the same
        // canvas. Clipping here, rather than in onDraw, also covers the background and the
        // children.
        canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The rect spans the whole view, so the rounded corners meet its edges.
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.apply {
            reset()
            addRoundRect(rect, corners, Path.Direction.CW)
            close()
        }
    }
}
