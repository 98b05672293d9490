/*
 * Reads colorAccent from the context's theme once, at construction, and uses it as the refresh
 * spinner's only colour.
 */
package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh layout whose spinner takes the theme's accent colour. */
class StyledSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        // If the theme has no colorAccent, getColor returns the default 0, which is a fully
        // transparent colour.
        setColorSchemeColors(typedArray.getColor(0, 0))
        typedArray.recycle()
    }
}
