package net.evvotec.anymeeting.extensions.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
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

/** Sets the view's start margin; its layout parameters must carry margins. */
fun View.setMargins(start: Int) = updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = start }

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

/**
 * Fades the view in from transparent.
 */
fun View.fadeIn(duration: Long = FADE_DURATION_MS): ViewPropertyAnimator {
    alpha = 0f
    return animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * Fades the view out; [endAction] runs when the fade ends, also when it is cancelled while its
 * listener is still set.
 */
fun View.fadeOut(duration: Long = FADE_DURATION_MS, endAction: () -> Unit): ViewPropertyAnimator =
    animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animate().setListener(null)
            endAction()
        }
    })

/**
 * Rounds the top corners of the view (its content is clipped to them); the bottom ones stay square.
 */
fun View.applyCornerRadius(@DimenRes topRadiusRes: Int) {
    val radius = resources.getDimension(topRadiusRes)
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rounded rect reaches one radius below the view, so its bottom corners fall outside.
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * A cache key for the picture at [uri] that changes with the picture: the address with the size
 * and modification time the provider reports (the address alone when it reports none).
 */
fun Context.stableKey(uri: Uri): String {
    val meta = runCatching {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            listOf(OpenableColumns.SIZE, DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                .map { column -> cursor.getColumnIndex(column).takeIf { it >= 0 }?.let(cursor::getString) }
                .joinToString(":")
        }
    }.getOrNull()
    return listOfNotNull(uri.toString(), meta).joinToString("#")
}

/**
 * Fades the view in from transparent.
 */
fun View.animateFade(duration: Long = FADE_DURATION_MS) {
    fadeIn(duration).start()
}

/**
 * Fades the view out, then hands [then] whether the fade ran to its end.
 */
fun View.animateFadeThen(duration: Long = FADE_DURATION_MS, then: (Boolean) -> Unit) {
    animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        private var cancelled = false
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            animate().setListener(null)
            then(!cancelled)
        }
    }).start()
}

/**
 * Scrolls so that [child], a view inside this scroll view, shows.
 */
fun ScrollView.scrollToView(child: View) {
    post { smoothScrollTo(0, child.top) }
}

/**
 * Brings [child] back into sight whenever this scroll view shrinks, e.g. when the keyboard opens.
 */
fun ScrollView.linkScrollView(child: View) {
    addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
        if (bottom < oldBottom) scrollToView(child)
    }
}

fun View.setMarginsRes(@DimenRes top: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = resources.getDimensionPixelSize(top) }
}

fun View.setDimen(@DimenRes bottomMargin: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { this.bottomMargin = resources.getDimensionPixelSize(bottomMargin) }
}
