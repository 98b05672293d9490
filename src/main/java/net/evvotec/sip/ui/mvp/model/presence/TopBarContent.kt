/*
 * Contract for top-bar contents. Icon, subtitle and action are resource ids, while the title and
 * colors need a Context to resolve.
 */
package net.evvotec.sip.ui.mvp.model.presence

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class TopBarContent {
    companion object {
        /**
         * Marks a missing resource id, as SilentBarContent does for its action.
         */
        const val INVALID_RESOURCE = -1
    }

    @DrawableRes
    abstract fun getIconRes(): Int

    abstract fun getTitle(context: Context): String

    @StringRes
    abstract fun getSubtitleRes(): Int

    @StringRes
    abstract fun getActionRes(): Int

    abstract fun getBackgroundColor(context: Context): Int

    abstract fun getTextColor(context: Context): Int
}
