package net.evvotec.anymeeting.extensions.ui

import android.view.View

/**
 * The view's measured size; a view not measured yet is measured first with no limit. Without
 * [includePadding] its padding is left out.
 */
fun View.measuredHeight(includePadding: Boolean): Int {
    if (measuredHeight == 0) measureUnspecified()
    return if (includePadding) measuredHeight else measuredHeight - paddingTop - paddingBottom
}

fun View.measuredWidth(includePadding: Boolean): Int {
    if (measuredWidth == 0) measureUnspecified()
    return if (includePadding) measuredWidth else measuredWidth - paddingLeft - paddingRight
}

fun View.measureHeight(includePadding: Boolean): Int = measuredHeight(includePadding)

fun View.calculateWidth(includePadding: Boolean): Float = measuredWidth(includePadding).toFloat()

private fun View.measureUnspecified() {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)
}
