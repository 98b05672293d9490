/*
 * Base for silent-mode bars. Icon, title, action and colors are shared, and each subclass supplies
 * only the subtitle. Because the class is sealed, its subclasses must be in this package and
 * module.
 */
package net.evvotec.sip.ui.mvp.model.presence

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

sealed class SilentBarContent : TopBarContent() {
    @DrawableRes
    private val iconRes: Int = R.drawable.ic_silent_mode

    /**
     * INVALID_RESOURCE (-1) means no action text is offered.
     */
    @StringRes
    private val actionRes: Int = INVALID_RESOURCE

    @StringRes
    private val titleRes: Int = R.string.silent_mode_enabled_title

    override fun getIconRes(): Int = iconRes

    override fun getTitle(context: Context): String = context.getString(titleRes)

    @StringRes
    override fun getActionRes(): Int = actionRes

    override fun getBackgroundColor(context: Context): Int =
        ContextUtils.getThemeColor(context, R.attr.uiBgSelected)

    override fun getTextColor(context: Context): Int = ContextUtils.getThemeColor(context, R.attr.uiTextLink)
}
