package net.evvotec.sipdata.utils.extensions

import android.content.Context
import java.util.Locale

/**
 * The user's first locale, or the default one when the configuration has none.
 */
fun Context.getLocale(): Locale {
    val locales = resources.configuration.locales
    return if (locales.size() > 0) locales.get(0) else Locale.getDefault()
}
