/*
 * Keeps the scrolling child's bottom padding in step with how far the AppBarLayout it depends on
 * has collapsed, on top of the standard scrolling-view positioning; each change returns whether
 * the padding was updated.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

internal class ScrollingCollapsingDateSelectorBehavior : AppBarLayout.ScrollingViewBehavior {

    private var appBarLayout: AppBarLayout? = null
    private var initialPaddingBottom: Int = 0

    constructor() : super()
    constructor(context: Context?, attr: AttributeSet?) : super(context, attr)

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Captured only once, so the base padding is the child's own before any change made here;
        // a dependency that is not an AppBarLayout leaves it null and the capture is tried again
        // on the next call.
        if (appBarLayout == null) {
            appBarLayout = (dependency as? AppBarLayout)
            initialPaddingBottom = child.paddingBottom
        }

        return if (appBarLayout != null) {
            super.onDependentViewChanged(parent, child, dependency)
            val totalScrollRange = appBarLayout!!.totalScrollRange
            // With a scroll range of 200 and a base of 16: expanded (top 0) gives 216, top -100
            // gives 116, and fully collapsed (top -200) gives 16.
            val newPaddingBottom = totalScrollRange + appBarLayout!!.top + initialPaddingBottom
            val requiresUpdate = (newPaddingBottom != child.paddingBottom).also {
                if (it) {
                    child.setPadding(
                        child.paddingLeft,
                        child.paddingTop,
                        child.paddingRight,
                        newPaddingBottom
                    )
                    child.requestLayout()
                }
            }
            requiresUpdate
        } else {
            super.onDependentViewChanged(parent, child, dependency)
            false
        }
    }
}
