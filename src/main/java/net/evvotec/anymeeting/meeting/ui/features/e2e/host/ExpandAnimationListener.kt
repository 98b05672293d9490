/*
 * Applies each animated Int to a view's height, and runs the optional callback when a frame lands
 * exactly on the target height.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import android.animation.ValueAnimator
import android.view.View

class ExpandAnimationListener(
    private val view: View,
    private val targetHeight: Int,
    private val onAnimationEnd: (() -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must be built with Int values, or this cast throws.
        val value = animation.animatedValue as Int
        view.layoutParams = view.layoutParams.apply {
            height = value
        }
        if (value == targetHeight) {
            onAnimationEnd?.invoke()
        }
    }

}
