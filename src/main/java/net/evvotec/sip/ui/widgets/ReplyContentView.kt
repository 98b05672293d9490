package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Container of the quoted message shown above a reply. */
class ReplyContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
