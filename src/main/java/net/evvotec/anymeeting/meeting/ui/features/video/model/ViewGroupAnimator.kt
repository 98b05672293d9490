/*
 * Animates video tiles, found by their VideoHolder tag id, from recorded bounds into new layout
 * bounds. A caller records bounds into a map with collectValues before layout and runs
 * animateChildren after it. Recorded bounds are read only from startValues, so the recording must
 * go there. A changed tile is moved and scaled back to its old bounds, then animated to its new
 * ones. A tile with no recording only fades in.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.model

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import net.evvotec.anymeeting.meeting.ui.features.video.VideoGridAdapter

class ViewGroupAnimator(val viewGroup: ViewGroup) {

    /**
     * Keyed by holder id. An entry is removed when that tile's animation ends, while an unchanged
     * tile keeps its entry.
     */
    val startValues = mutableMapOf<Int, AnimValues>()

    fun animateChildren(group: ViewGroup) {
        group.children.forEach { child ->
            val tag = child.tag
            // Zero-size children are skipped because their width and height become scale divisors
            // below. A child without a holder tag is searched as a container.
            if (tag is VideoGridAdapter.VideoHolder && child.measuredHeight > 0 && child.measuredWidth > 0) {
                val animValues = startValues[tag.id]
                if (animValues == null) {
                    // A new tile drawn partly transparent is faded to full opacity.
                    if (child.alpha < 1.0f) {
                        child.animate().alpha(1.0f).withEndAction {
                            startValues.remove(tag.id)
                        }.start()
                    }
                } else {
                    val current = AnimValues(
                        child.left.toFloat(),
                        child.top.toFloat(),
                        child.measuredWidth.toFloat(),
                        child.measuredHeight.toFloat()
                    )
                    // Data-class equality compares all four floats, so any move or resize
                    // animates.
                    if (animValues != current) {
                        // Start from the stored bounds and animate into the new layout bounds
                        child.x = animValues.x
                        child.y = animValues.y
                        // A top-left pivot keeps the scaled tile anchored at the old corner.
                        // Example: an old width of 200 and a new width of 400 give scaleX 0.5,
                        // drawing it 200 wide before it grows.
                        child.pivotX = 0.0f
                        child.pivotY = 0.0f
                        child.scaleX = animValues.w / current.w
                        child.scaleY = animValues.h / current.h
                        // x is left plus translation, so animating to the new left brings
                        // translation back to zero.
                        child.animate().x(current.x).y(current.y).alpha(1.0f).scaleX(1.0f)
                            .scaleY(1.0f).withEndAction {
                                startValues.remove(tag.id)
                            }.start()
                    }
                }
            } else if (child is ViewGroup) {
                animateChildren(child)
            }
        }
    }

    fun collectValues(group: ViewGroup, states: MutableMap<Int, AnimValues>) {
        for (childView: View in group.children) {
            // Tiles must carry the same VideoHolder tag that animateChildren checks.
            val tag: VideoGridAdapter.VideoHolder? = childView.tag as? VideoGridAdapter.VideoHolder
            if (tag != null && childView.measuredHeight > 0 && childView.measuredWidth > 0) {
                val x: Float = childView.x
                val y: Float = childView.y
                val width: Float = childView.measuredWidth.toFloat()
                val height: Float = childView.measuredHeight.toFloat()
                states[tag.id] = AnimValues(x, y, width, height)
                // The layout position replaces the entry stored just above
                states[tag.id] = AnimValues(
                    childView.left.toFloat(),
                    childView.top.toFloat(),
                    childView.measuredWidth.toFloat(),
                    childView.measuredHeight.toFloat()
                )
            } else if (childView is ViewGroup) {
                collectValues(childView, states)
            }
        }
    }

    /**
     * A tile's layout left, top and measured size in pixels.
     */
    data class AnimValues(
        val x: Float,
        val y: Float,
        val w: Float,
        val h: Float
    )
}
