package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One key of a dial pad: its digit above its letters. */
class DialPadButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        isClickable = true
        isFocusable = true
    }
}
