/*
 * AnimListener that sets the given view to GONE when the animation ends; slide attaches it when it
 * hides a view.
 */
package net.evvotec.sip.utils.ui;

import android.animation.Animator;
import android.view.View;

class AnimationUtil$3 extends AnimationUtil.AnimListener {
    public final View view;

    public AnimationUtil$3(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
