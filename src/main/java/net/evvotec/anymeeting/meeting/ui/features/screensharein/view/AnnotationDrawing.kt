package net.evvotec.anymeeting.meeting.ui.features.screensharein.view

import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path

/**
 * One stroke run of an [AnnotationLayer] in a single colour; destructures to its paint and path.
 */
class AnnotationDrawing(color: Int) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 10f
        pathEffect = CornerPathEffect(10f)
    }
    val path = Path()

    operator fun component1() = paint

    operator fun component2() = path
}
