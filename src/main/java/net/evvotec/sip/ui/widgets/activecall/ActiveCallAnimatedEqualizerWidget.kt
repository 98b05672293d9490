package net.evvotec.sip.ui.widgets.activecall

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Equalizer icon of the active call's network quality row. */
class ActiveCallAnimatedEqualizerWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
