/*
 * Reads day or night from a theme's configuration, either as the UI_MODE_NIGHT bits or as a name.
 */
package net.evvotec.sip.utils.theme

import android.content.res.Configuration
import android.content.res.Resources

/** The night bits of the theme's configuration (Configuration.UI_MODE_NIGHT_*). */
val Resources.Theme.uiMode: Int
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

/**
 * Any value other than YES or NO, such as UI_MODE_NIGHT_UNDEFINED, gives "undefined".
 */
val Resources.Theme.uiModeName: String
    get() = when (uiMode) {
        Configuration.UI_MODE_NIGHT_YES -> "night"
        Configuration.UI_MODE_NIGHT_NO -> "day"
        else -> "undefined"
    }

fun uiModeOf(theme: Resources.Theme): String = theme.uiModeName
