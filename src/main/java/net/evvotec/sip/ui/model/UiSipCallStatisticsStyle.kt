package net.evvotec.sip.ui.model

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import net.intermedia.mobile_callscape.R

/**
 * How a value of the call statistics screen is shown, from neutral to critical: its text
 * appearance, theme colour and the quality mark above it (none by default).
 */
enum class UiSipCallStatisticsStyle(@AttrRes val colorAttr: Int, @DrawableRes val iconRes: Int?) {
    DEFAULT(R.attr.uiTextDefault, null),
    GOOD(R.attr.uiPrimaryMain, R.drawable.ic_call_stats_good),
    ACCEPTABLE(R.attr.uiPrimaryWarning, R.drawable.ic_call_stats_medium),
    CRITICAL(R.attr.uiPrimaryError, R.drawable.ic_call_stats_bad);

    @StyleRes val textAppearance: Int = androidx.appcompat.R.style.TextAppearance_AppCompat_Body1
}
