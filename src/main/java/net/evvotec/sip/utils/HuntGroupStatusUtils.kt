/*
 * Builds the localized hunt-group agent label. The raw count selects the plural form, and the
 * count is inserted with grouping separators for the default locale, so 1234 becomes "1,234" in a
 * US locale.
 */
package net.evvotec.sip.utils

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.intermedia.mobile_callscape.R

fun getHuntGroupAgentText(context: Context, count: Int): String {
    return context.resources.getQuantityString(
        R.plurals.hunt_group_agent_value,
        count,
        count.formatCount()
    )
}

fun Int.formatCount(): String {
    return DecimalFormat(
        "###,###.##",
        DecimalFormatSymbols(Locale.getDefault())
    ).format(this)
}
