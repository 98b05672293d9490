/*
 * Zeroes all four layout margins of a view each time window insets are dispatched to it; views
 * without MarginLayoutParams are left alone, and insets pass through unchanged.
 */
package net.evvotec.anymeeting.extensions.android.inset

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

class WindowMarginReversedInsetListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = 0
            topMargin = 0
            rightMargin = 0
            bottomMargin = 0
        }
        return v.onApplyWindowInsets(insets)
    }
}
