/*
 * Fixed top-bar content for battery optimizations. The title is resolved from the given Context on
 * each call, while subtitle and action are returned as string resource ids. Both colors come from
 * theme attributes, the same error-style pair NotificationDisabledBarContent uses.
 */
package net.evvotec.sip.ui.mvp.model.presence

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

internal object BatteryOptimizationsBarContent : TopBarContent() {
    override fun getIconRes(): Int = R.drawable.ic_battery_optimization

    override fun getTitle(context: Context): String =
        context.getString(R.string.battery_optimizations_bar_title)

    override fun getSubtitleRes(): Int = R.string.battery_optimizations_bar_subtitle

    override fun getActionRes(): Int = R.string.battery_optimizations_bar_action

    override fun getBackgroundColor(context: Context): Int =
        ContextUtils.getThemeColor(context, R.attr.mobBgMsgError)

    override fun getTextColor(context: Context): Int = ContextUtils.getThemeColor(context, R.attr.uiTextError)
}
