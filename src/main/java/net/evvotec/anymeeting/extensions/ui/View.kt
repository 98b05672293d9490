package net.evvotec.anymeeting.extensions.ui

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

private const val CLICK_INTERVAL_MS = 500L
private const val FADE_DURATION_MS = 150L

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

@androidx.annotation.ColorInt
fun @receiver:ColorRes Int.getColor(view: View): Int = ContextCompat.getColor(view.context, this)

/**
 * Runs [action] on a click, ignoring clicks that follow the last one within half a second.
 */
fun View.setOnClickAction(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}

fun TextView.setTextWrapper(wrapper: StringWrapper?) {
    text = wrapper?.resolve(context)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

/**
 * Fades the view in or out and leaves it VISIBLE or GONE; without [animate] the change is
 * immediate. [endAction] runs when the change is complete.
 */
fun View.animateVisibility(visible: Boolean, animate: Boolean, endAction: (() -> Unit)?) {
    animate().cancel()
    if (!animate) {
        isVisible = visible
        alpha = 1f
        endAction?.invoke()
        return
    }
    if (visible && !isVisible) {
        alpha = 0f
        isVisible = true
    }
    animate()
        .alpha(if (visible) 1f else 0f)
        .setDuration(FADE_DURATION_MS)
        .withEndAction {
            if (!visible) isVisible = false
            endAction?.invoke()
        }
}

/**
 * Sets the paddings given as dimension resources; the others stay.
 */
fun View.applyPadding(
    @DimenRes top: Int? = null,
    @DimenRes bottom: Int? = null,
    @DimenRes left: Int? = null,
    @DimenRes right: Int? = null
) {
    fun size(res: Int?, current: Int) = res?.let { resources.getDimensionPixelSize(it) } ?: current
    setPadding(size(left, paddingLeft), size(top, paddingTop), size(right, paddingRight), size(bottom, paddingBottom))
}

fun View.showSnackbar(@StringRes text: Int, @DimenRes bottomMargin: Int) {
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).apply {
        view.updateLayoutParams<android.view.ViewGroup.MarginLayoutParams> {
            this.bottomMargin = resources.getDimensionPixelSize(bottomMargin)
        }
    }.show()
}

/**
 * Raises [anchor] (a header above this scrolling view) while the content is scrolled away from
 * its top.
 */
fun View.updateShadowForView(anchor: View) {
    anchor.isActivated = canScrollVertically(-1)
}
