/*
 * An indeterminate progress view that plays an animated vector background and, alongside it, an
 * endless ValueAnimator that steps through a list of colors. The colors come from three theme
 * attributes, unless the first ProgressIndeterminateView styleable attribute gives a
 * comma-separated list of names. ColorEvaluator turns those colors and two integer duration
 * resources into the animator's values. start and stop run the drawable and the animator together,
 * guarded by the drawable's running state.
 */
package net.evvotec.sip.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.animation.ColorEvaluator
import net.evvotec.sip.ui.util.ContextUtils

class ProgressIndeterminateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Animatable {

    private val animatedDrawable: AnimatedVectorDrawable
    private val animator: ValueAnimator

    init {
        setBackgroundResource(R.drawable.progress_indeterminate_material)
        // The background must be an AnimatedVectorDrawable, or this cast throws while the view is
        // being constructed.
        animatedDrawable = background as AnimatedVectorDrawable
        var colors: List<Int> = listOf(
            ContextUtils.getThemeColor(context, R.attr.uiIconMain),
            ContextUtils.getThemeColor(context, R.attr.uiIconMainCalm),
            ContextUtils.getThemeColor(context, R.attr.uiIconMainMuted)
        )
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressIndeterminateView)
            val userColorsAttributes = attributes.getString(0)
            if (!userColorsAttributes.isNullOrEmpty()) {
                val userColors = mutableListOf<Int>()
                // Once a custom list is given it replaces the defaults, even if none of its names
                // resolve.
                colors = userColors
                // Each entry names either a theme attribute or a color resource
                userColorsAttributes.split(',').forEach { attrName ->
                    val themeResID = context.resources.getIdentifier(
                        attrName, "attr", context.packageName
                    )
                    if (themeResID != 0) {
                        userColors.add(ContextUtils.getThemeColor(context, themeResID))
                    } else {
                        val colorResID = context.resources.getIdentifier(
                            attrName, "color", context.packageName
                        )
                        if (colorResID != 0) {
                            userColors.add(context.getColor(colorResID))
                        }
                    }
                }
            }
            attributes.recycle()
        }
        val colorEvaluator = ColorEvaluator(
            colors,
            context.resources.getInteger(R.integer.indeterminate_progress_duration_one_color),
            context.resources.getInteger(R.integer.indeterminate_progress_duration_change_color)
        )
        val totalSteps = colorEvaluator.totalSteps
        animator = ValueAnimator.ofInt(
            DEFAULT_VALUE,
            totalSteps
        ).also {
            // The duration in milliseconds equals the last value, so under the linear interpolator
            // the value rises by about one per millisecond. For example, a totalSteps of 3000
            // takes 3 seconds per cycle.
            it.duration = totalSteps.toLong()
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener(TintAnimatorUpdateListener(this))
            it.interpolator = LinearInterpolator()
            it.setEvaluator(colorEvaluator)
        }
    }

    /**
     * Only the drawable's state is checked; the animator is assumed to run with it.
     */
    override fun isRunning(): Boolean = animatedDrawable.isRunning

    override fun start() {
        if (!isRunning) {
            animatedDrawable.start()
            animator.start()
        }
    }

    override fun stop() {
        if (isRunning) {
            animatedDrawable.stop()
            // cancel leaves the tint at its current value rather than jumping to the end.
            animator.cancel()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
