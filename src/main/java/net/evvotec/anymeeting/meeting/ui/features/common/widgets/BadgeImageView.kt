/*
 * Draws an image with an optional colored dot near the drawable's top-right corner, cut out of the
 * image by a slightly larger circle. Attributes set the color, radius, offsets and starting flag.
 * onSizeChanged works out the dot's center and clip path, and onDraw uses them while showBadge is
 * true.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.properties.Delegates
import net.evvotec.anymeeting.extensions.android.dpIntToPx
import net.evvotec.anymeeting.extensions.android.dpToPx
import net.evvotec.anymeeting.meeting.R

open class BadgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleRes) {

    private val badgeColor: Int

    private val badgeRadius: Float
    private val badgePaint = Paint()
    private val badgeOffsetX: Float
    private val badgeOffsetY: Float

    private val badgeCenter = PointF()
    private var badgePath: Path? = null

    /**
     * Redraws only when the value actually changes.
     */
    var showBadge: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            invalidate()
        }
    }

    init {
        val defaultRadius = context.dpToPx(3.0F)
        val defaultOffsetY = context.dpToPx(5.5F)
        val defaultOffsetX = context.dpToPx(3.5F)

        context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView).apply {
            // The color defaults to 0, which is fully transparent, so the dot cannot be seen
            // unless badgeColor is set.
            badgeColor = getColor(R.styleable.BadgeImageView_badgeColor, 0)
            badgeRadius =
                getDimensionPixelSize(R.styleable.BadgeImageView_badgeRadius, defaultRadius.toInt())
                    .toFloat()
            badgeOffsetX =
                getDimensionPixelSize(R.styleable.BadgeImageView_badgeOffsetX, defaultOffsetX.toInt())
                    .toFloat()
            badgeOffsetY =
                getDimensionPixelSize(R.styleable.BadgeImageView_badgeOffsetY, defaultOffsetY.toInt())
                    .toFloat()
            showBadge = getBoolean(R.styleable.BadgeImageView_showBadge, false)
            recycle()
        }
    }

    final override fun onDraw(canvas: Canvas) {
        canvas.save()

        // Save and restore wrap only the image draw, so the dot itself is not clipped. Before the
        // first size change badgePath is null, so nothing is clipped.
        if (showBadge) badgePath?.let { canvas.clipOutPath(it) }
        super.onDraw(canvas)
        canvas.restore()
        if (showBadge) {
            val cx = badgeCenter.x
            val cy = badgeCenter.y
            badgePaint.color = badgeColor
            canvas.drawCircle(cx, cy, badgeRadius, badgePaint)
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Assumes the drawable is centered at its intrinsic size: the dot sits at the drawable's
        // right edge minus offsetX and its top edge plus offsetY. Example: a 48x48 view, a 24x24
        // drawable and offsets 7 and 11 give (29, 23).
        badgeCenter.x = w / 2.0F + (drawable?.intrinsicWidth ?: 0) / 2.0F - badgeOffsetX
        badgeCenter.y = h / 2.0F - (drawable?.intrinsicHeight ?: 0) / 2.0F + badgeOffsetY
        // The clip circle is larger than the dot by context.dpIntToPx(1), which leaves a gap
        // between the dot and the image.
        val radius = context.dpIntToPx(1) + badgeRadius
        badgePath = Path().apply {
            addCircle(
                badgeCenter.x, badgeCenter.y,
                radius, Path.Direction.CCW
            )
        }
    }
}
