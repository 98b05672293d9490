/*
 * Fixed top-bar content for disabled notifications. Title text is resolved through the given
 * Context, subtitle and action stay resource ids for the caller to resolve, and both colors are
 * read from theme attributes, matching BatteryOptimizationsBarContent's error-style pair.
 */
package net.evvotec.sip.ui.mvp.model.presence

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

internal object NotificationDisabledBarContent : TopBarContent() {
    override fun getIconRes(): Int = R.drawable.ic_notification_disabled

    override fun getTitle(context: Context): String =
        context.getString(R.string.notificatios_disabled_bar_title)

    override fun getSubtitleRes(): Int = R.string.notificatios_disabled_bar_subtitle

    override fun getActionRes(): Int = R.string.notificatios_disabled_bar_action

    override fun getBackgroundColor(context: Context): Int =
        ContextUtils.getThemeColor(context, R.attr.mobBgMsgError)

    override fun getTextColor(context: Context): Int = ContextUtils.getThemeColor(context, R.attr.uiTextError)
}
