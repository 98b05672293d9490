package net.evvotec.sip.ui.model

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import net.intermedia.mobile_callscape.R

/**
 * How a value of the in-call statistics is shown, from neutral to bad: its theme colour, the
 * quality mark after it (none by default) and the direction arrows before inbound and outbound
 * values.
 */
enum class ActiveCallStatisticsStyle(@AttrRes val colorAttr: Int, @DrawableRes val endIcon: Int) {
    DEFAULT(R.attr.uiTextDefault, 0),
    GOOD(R.attr.uiPrimaryMain, R.drawable.ic_call_stats_good),
    MEDIUM(R.attr.uiPrimaryWarning, R.drawable.ic_call_stats_medium),
    BAD(R.attr.uiPrimaryError, R.drawable.ic_call_stats_bad);

    @DrawableRes val inboundIcon: Int = R.drawable.ic_call_stats_inbound

    @DrawableRes val outboundIcon: Int = R.drawable.ic_call_stats_outbound
}
