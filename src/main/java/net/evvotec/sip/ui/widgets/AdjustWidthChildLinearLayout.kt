package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Actions panel of an attachment preview row. */
class AdjustWidthChildLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
