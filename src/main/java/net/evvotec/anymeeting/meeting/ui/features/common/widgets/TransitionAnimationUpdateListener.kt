/*
 * Feeds each animator frame's progress to the fragment's onEnterAnimationProgress, either forward
 * or reversed.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.animation.ValueAnimator

class TransitionAnimationUpdateListener(
        private val fragment: AnimateTransitionDialogFragment,
        private val direction: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (direction) {
            // Direction 0 reports the raw fraction, going 0 to 1, and any other direction reports
            // 1 minus it, so 0.25 becomes 0.75.
            0 -> {
                fragment.onEnterAnimationProgress(
                        valueAnimator.animatedFraction
                )
            }
            else -> {
                fragment.onEnterAnimationProgress(
                        (1 - valueAnimator.animatedFraction)
                )
            }
        }
    }
}
