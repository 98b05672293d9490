package net.evvotec.sip.ui.widgets.activecall

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import net.intermedia.mobile_callscape.R

/**
 * Bar above the main content while a call runs; a tap leads back to the call. It pulses to draw
 * the eye until [disable] is called; [refresh] restarts the pulse.
 */
class BackToCallLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var enabledPulse = true

    private val pulse: ObjectAnimator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.6f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        gravity = Gravity.CENTER
        isClickable = true
        addView(TextView(context).apply { setText(R.string.back_to_call) })
    }

    /** Stops the pulse for good; the bar stays as it is. */
    fun disable() {
        enabledPulse = false
        pulse.cancel()
        alpha = 1f
    }

    fun refresh() {
        if (enabledPulse) {
            pulse.cancel()
            pulse.start()
        }
    }

    override fun onDetachedFromWindow() {
        pulse.cancel()
        super.onDetachedFromWindow()
    }
}
