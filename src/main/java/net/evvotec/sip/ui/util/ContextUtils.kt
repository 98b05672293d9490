/*
 * Resolves theme-dependent values: the night-mode bits of a theme's configuration and colors
 * looked up from theme attributes, with three aliases sharing one color resolver.
 */
package net.evvotec.sip.ui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray

object ContextUtils {

    @JvmStatic
    fun getThemeNightMode(theme: Resources.Theme): Int {
        // Keeps only the night bits, comparable with UI_MODE_NIGHT_YES, NO or UNDEFINED.
        return theme.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    @JvmStatic
    fun getThemeColor(context: Context, attribute: Int): Int {
        val typedArray: TypedArray = context.obtainStyledAttributes(intArrayOf(attribute))
        val hasValue = typedArray.hasValue(0)
        // An attribute the theme lacks throws rather than returning the default 0.
        if (!hasValue) {
            throw IllegalArgumentException("Attribute not defined in set.")
        }
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()
        return color
    }

    @JvmStatic
    fun getColorFromAttr(context: Context, attribute: Int): Int = getThemeColor(context, attribute)

    @JvmStatic
    fun getAttrColor(context: Context, attribute: Int): Int = getThemeColor(context, attribute)

    @JvmStatic
    fun resolveColor(context: Context, attribute: Int): Int = getThemeColor(context, attribute)
}
