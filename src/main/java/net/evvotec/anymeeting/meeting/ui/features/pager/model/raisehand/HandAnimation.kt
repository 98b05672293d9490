/*
 * Builds raise-hand animator sets for a view, which callers start. Show grows the view from 70%
 * scale as it slides to endY, hide shrinks, slides and half-fades it, shake bobs it and lower
 * moves it up. All motion is on translationY, offset by fractions of the view's measured height.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import net.evvotec.anymeeting.extensions.ui.measureHeight

object HandAnimation {

    fun createShowAnimator(view: View, endY: Float): AnimatorSet {
        val scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.0f)
        val scaleDown = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.0f)
        // The slide starts half the measured height below view.y, so height 80 and y 100 give 140
        // to endY, and its 400 ms outlasts the default-length scales.
        val slideIn =
            createTranslationYAnimator(
                view,
                view.y + view.measureHeight(true) / 2,
                endY
            ).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
            }
        return AnimatorSet().apply {
            playTogether(scaleUp, scaleDown, slideIn)
        }
    }

    fun createHideAnimator(view: View, startY: Float, endY: Float): AnimatorSet {
        val scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.7f)
        val scaleDown = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.7f)
        val slideIn =
            createTranslationYAnimator(
                view,
                startY - view.measureHeight(true),
                endY
            )
                .apply {
                    interpolator = AccelerateInterpolator()
                }
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0.5f)
        return AnimatorSet().apply {
            // Duration set on the AnimatorSet overrides all four children, and fadeOut's single
            // value runs alpha from its current value to 0.5.
            duration = 400
            playTogether(scaleUp, scaleDown, slideIn, fadeOut)
        }
    }

    fun createShakeAnimator(view: View, startY: Float): AnimatorSet {
        val shake =
            createTranslationYAnimator(
                view,
                startY,
                startY + view.measureHeight(true) / 3
            )
                .apply {
                    // Two REVERSE repeats give three 350 ms passes: down a third of the height,
                    // back, then down again, ending at startY + h/3.
                    repeatCount = 2
                    duration = 350
                    repeatMode = ValueAnimator.REVERSE
                }
        return AnimatorSet().apply {
            play(shake)
        }
    }

    /**
     * Starts a third of the height below y, where a shake given the same y ends, then rises to a
     * full height above y.
     */
    fun createLowerAnimator(view: View, y: Float): AnimatorSet {
        val lower =
            createTranslationYAnimator(
                view,
                y + view.measureHeight(true) / 3,
                y - view.measureHeight(true)
            )
                .apply {
                    duration = 200
                    interpolator = AccelerateDecelerateInterpolator()
                }
        return AnimatorSet().apply {
            play(lower)
        }
    }

    /**
     * A null start or end falls back to view.y, read when the animator is built.
     */
    internal fun createTranslationYAnimator(view: View, startY: Float?, endY: Float?): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "translationY", startY ?: view.y, endY ?: view.y)
    }
}
