/*
 * Base for presence bars. Subtitle, action and the title template are fixed ids shared by every
 * subclass, so a subclass varies only its icon and the constructor's argument string. Text and
 * background colors come from theme attributes.
 */
package net.evvotec.sip.ui.mvp.model.presence

import android.content.Context
import androidx.annotation.StringRes
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

internal abstract class PresenceBarContent(
    @StringRes private val argumentRes: Int
) : TopBarContent() {

    @StringRes
    private val subtitleRes: Int = R.string.mode_bar_default_subtitle

    @StringRes
    private val actionRes: Int = R.string.mode_bar_default_action

    @StringRes
    private val titleRes: Int = R.string.mode_bar_default_title

    override fun getTextColor(context: Context): Int = ContextUtils.getThemeColor(context, R.attr.uiTextLink)

    @StringRes
    override fun getActionRes(): Int = actionRes

    override fun getBackgroundColor(context: Context): Int =
        ContextUtils.getThemeColor(context, R.attr.uiBgDisabled)

    @StringRes
    override fun getSubtitleRes(): Int = subtitleRes

    /**
     * titleRes is a format string. The text at argumentRes is looked up first and passed in as its
     * format argument.
     */
    override fun getTitle(context: Context): String =
        context.getString(titleRes, context.getString(argumentRes))
}
