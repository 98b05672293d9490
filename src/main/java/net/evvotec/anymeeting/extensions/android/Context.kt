/*
 * Android Context helpers for permission checks, converting dp to pixels, reading raw resources,
 * screen size, theme and orientation state, and toasts. The String toast overloads are the base
 * the other overloads delegate to. The clipboard helper forwards to the top-level copyToClipboard.
 */
package net.evvotec.anymeeting.extensions.android

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kotlin.io.readText
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Pixels are dp times the display density, so 8dp at density 2.75 gives 22px.
 */
fun Context.dpToPx(dp: Float): Float = (dp * resources.displayMetrics.density)

fun Context.dpIntToPx(dp: Int): Float = (dp * resources.displayMetrics.density)

fun Context.dimensionToPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.readRawResourceText(@RawRes id: Int): String =
    resources.openRawResource(id).bufferedReader().use { it.readText() }

fun Context.getRealScreenSize(): Point {
    val screenSize = Point()
    // If the service isn't a WindowManager, or it has no display, nothing is written and the Point
    // stays (0, 0).
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    @Suppress("DEPRECATION")
    windowManager?.defaultDisplay?.getRealSize(screenSize)
    return screenSize
}

fun getScreenSize(resources: Resources): Size {
    val metrics = resources.displayMetrics
    return Size(metrics.widthPixels, metrics.heightPixels)
}

val Context.isDarkMode: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

val Context?.isLandscape: Boolean
    get() = this?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.showToast(message: String): Toast = Toast
    .makeText(this, message, Toast.LENGTH_LONG)
    .run {
        show()
        this
    }

/**
 * Null label or body becomes an empty string before the clip is created.
 */
fun Context.copyToClipboard(label: String?, body: String?) = copyToClipboard(this, label.orEmpty(), body.orEmpty())

fun Context.showToast(message: StringWrapper): Toast = showToast(
    message.resolve(this)
)

fun Context.showTopToast(message: String): Toast = Toast
    .makeText(this, message, Toast.LENGTH_LONG)
    .run {

        val typedValue = TypedValue()
        // The offset is the theme's action bar height plus 8dp, or 20dp if the attribute doesn't
        // resolve. For example, a 56dp bar at density 2 gives 112 + 16 = 128px below the top.
        val offsetInPx = if (theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
                .plus(dpIntToPx(8))
        } else dpIntToPx(20)

        // The Float offset is truncated to Int, because setGravity takes whole pixels.
        setGravity(Gravity.TOP, 0, offsetInPx.toInt())
        show()
        this
    }

fun Context.showTopToast(@StringRes message: Int) {
    showTopToast(getString(message))
}
