/*
 * Subclasses AnimationUtil.AnimListener and overrides only onAnimationEnd, which throws
 * NullPointerException.
 */
package net.evvotec.sip.ui.widgets.floatingbutton

import android.animation.Animator
import net.evvotec.sip.utils.ui.AnimationUtil

class FabListPopupDismissAnimListener : AnimationUtil.AnimListener() {
    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }
}
