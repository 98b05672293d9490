/*
 * Sets a view's padding to the system window insets, but only on the sides enabled in the
 * constructor; every side is off by default.
 */
package net.evvotec.anymeeting.extensions.android.inset

import android.view.View
import android.view.WindowInsets

class WindowPaddingInsetListener(
    private val topInsetEnabled: Boolean = false,
    private val bottomInsetEnabled: Boolean = false,
    private val leftInsetEnabled: Boolean = false,
    private val rightInsetEnabled: Boolean = false
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // A disabled side gets 0, so any padding set on the view beforehand is overwritten rather
        // than added to.
        val left = if (leftInsetEnabled) insets.systemWindowInsetLeft else 0
        val top = if (topInsetEnabled) insets.systemWindowInsetTop else 0
        val right = if (rightInsetEnabled) insets.systemWindowInsetRight else 0
        val bottom = if (bottomInsetEnabled) insets.systemWindowInsetBottom else 0

        v.setPadding(left, top, right, bottom)
        // The view's own inset handling still runs, and its result goes back to the dispatcher.
        return v.onApplyWindowInsets(insets)
    }
}
