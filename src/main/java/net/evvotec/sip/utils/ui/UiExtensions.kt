package net.evvotec.sip.utils.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast

/** Shows the view, or takes it out of the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisibleOn")
fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun setViewVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.setEnabledIf(condition: Boolean) {
    isEnabled = condition
}

@JvmName("showToastByIdOn")
fun Context.showToastById(resId: Int, duration: Int) = ToastExt.showToastById(this, resId, duration)

fun showToastById(context: Context?, resId: Int, duration: Int) = ToastExt.showToastById(context, resId, duration)

fun showToast(context: Context?, resId: Int, duration: Int) = ToastExt.showToastById(context, resId, duration)

fun Context.showToast(message: CharSequence, length: Int = Toast.LENGTH_SHORT) = ToastExt.showToast(length, this, message)

/** Tints the item's icon with [color]; an item without an icon stays as it is. */
fun MenuItem.tintIcon(context: Context, color: Int) {
    icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/** Runs [action] on the main thread: at once when called there, else posted to it. */
fun runOnMainThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else runOnUi(action)
}

/** Posts [action] to the main thread's queue. */
fun runOnUi(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}
