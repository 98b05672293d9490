package net.evvotec.anymeeting.extensions.data

import android.graphics.PointF
import android.graphics.Rect
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Calculates distance from float point coordinates to another float point.
 * Uses the Pythagorean theorem.
 *
 * @param x X coordinate of the first point.
 * @param y Y coordinate of the first point.
 * @param pointF Another point to measure distance to.
 * @return Distance between two points according to the theorem.
 */
fun distanceTo(x: Float, y: Float, pointF: PointF): Float {
    val dx = pointF.x - x
    val dy = pointF.y - y
    // Example: from (0,0) to (3,4) gives sqrt(9 + 16) = 5.
    return sqrt(dx.pow(2) + dy.pow(2))
}

/**
 * Checks if this point lies within a rectangle.
 *
 * @param bounds Rectangle to check.
 * @return True if this point is within given rectangle, false otherwise.
 */
fun PointF.isPointInRect(bounds: Rect): Boolean {
    // Both ranges are closed, so points on the right and bottom edges count as inside, unlike
    // Rect.contains.
    return x in bounds.left.toFloat()..bounds.right.toFloat() &&
        y in bounds.top.toFloat()..bounds.bottom.toFloat()
}
