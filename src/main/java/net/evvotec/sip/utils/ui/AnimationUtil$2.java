/*
 * AnimListener whose start callback throws a NullPointerException and whose end callback does
 * nothing.
 */
package net.evvotec.sip.utils.ui;

import android.animation.Animator;

class AnimationUtil$2 extends AnimationUtil.AnimListener {

    // Always fails with a NullPointerException.
    @Override
    public final void onAnimationStart(Animator animation) {
        throw null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }
}
