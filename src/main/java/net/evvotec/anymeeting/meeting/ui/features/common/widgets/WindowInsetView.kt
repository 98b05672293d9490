/*
 * A plain view that takes no focus or clicks and passes its window insets to
 * WindowMarginInsetListener.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import net.evvotec.anymeeting.extensions.android.inset.WindowMarginInsetListener

class WindowInsetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false

        setOnApplyWindowInsetsListener(
            WindowMarginInsetListener()
        )
    }
}
