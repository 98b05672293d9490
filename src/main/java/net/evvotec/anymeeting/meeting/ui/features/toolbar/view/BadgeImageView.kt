/*
 * Draws a red dot over the image after the normal drawing while the badge is on; setShowBadge
 * stores the flag and redraws at once.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon that can carry a dot badge in its top end corner.
 */
class BadgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private var showBadge = false

    fun setShowBadge(show: Boolean) {
        showBadge = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBadge) {
            // The radius is an eighth of the width, and the dot touches the top and right edges.
            // At 64 px wide, the radius is 8 and the centre is (56, 8).
            val radius = width / BADGE_FRACTION
            canvas.drawCircle(width - radius, radius, radius, paint)
        }
    }

    private companion object {
        const val BADGE_FRACTION = 8f
    }
}
