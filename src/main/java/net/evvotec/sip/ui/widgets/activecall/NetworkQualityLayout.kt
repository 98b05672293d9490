package net.evvotec.sip.ui.widgets.activecall

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The in-call network quality indicator. */
class NetworkQualityLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The call's audio quality, from best to a level at which the call can't go on. */
    enum class QualityTag { Good, Medium, Bad, Poor }
}
