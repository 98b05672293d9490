/*
 * Animator listener whose start and end callbacks both throw a NullPointerException through throw
 * null, while its cancel and repeat callbacks do nothing.
 */
package net.evvotec.sip.utils.ui;

import android.animation.Animator;

class AnimationUtil$1 implements Animator.AnimatorListener {

    // Always fails with a NullPointerException.
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        throw null;
    }

    // Always fails with a NullPointerException.
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        throw null;
    }

    /**
     * Cancel and repeat are empty, so a listener attached to an animation throws only when that
     * animation starts or ends.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
