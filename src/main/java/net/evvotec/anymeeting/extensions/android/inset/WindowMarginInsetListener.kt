package net.evvotec.anymeeting.extensions.android.inset

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Defines which insets are applied as margins to a view, and sets the margins to base plus inset.
 * Ex.: We applied base margin of 10dp to a view and want to have top margin to be 20dp with top
 * inset being 10dp. Then it will be 10dp base margin and 10dp top inset.
 *
 * @see View.setOnApplyWindowInsetsListener
 */
class WindowMarginInsetListener(
    private val topInsetEnabled: Boolean = false,
    private val bottomInsetEnabled: Boolean = false,
    private val leftInsetEnabled: Boolean = false,
    private val rightInsetEnabled: Boolean = false,
) : View.OnApplyWindowInsetsListener {
    /**
     * Captured from the view's layout margins on the first dispatch and reused as the base afterwards.
     */
    private var baseMargins: Rect? = null

    /**
     * Each margin is recomputed from base plus inset on every dispatch, so repeated insets replace
     * earlier values rather than add up. Views without MarginLayoutParams are left unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            if (baseMargins == null) {
                baseMargins = Rect(leftMargin, topMargin, rightMargin, bottomMargin)
            }
            leftMargin = (baseMargins?.left ?: 0) +
                if (leftInsetEnabled) insets.systemWindowInsetLeft else 0
            topMargin = (baseMargins?.top ?: 0) +
                if (topInsetEnabled) insets.systemWindowInsetTop else 0
            rightMargin = (baseMargins?.right ?: 0) +
                if (rightInsetEnabled) insets.systemWindowInsetRight else 0
            bottomMargin = (baseMargins?.bottom ?: 0) +
                if (bottomInsetEnabled) insets.systemWindowInsetBottom else 0
        }
        // Hands the insets to the view's default handling and returns its result instead of
        // consuming them here.
        return v.onApplyWindowInsets(insets)
    }
}
