/*
 * Animator listener that tints the progress view's background with each animated value.
 */
package net.evvotec.sip.ui

import android.animation.ValueAnimator

class TintAnimatorUpdateListener(private val progressView: ProgressIndeterminateView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressView.apply {
            // The animator must yield Int values; any other type throws ClassCastException.
            background.setTint(animation.getAnimatedValue() as Int)
        }
    }
}
