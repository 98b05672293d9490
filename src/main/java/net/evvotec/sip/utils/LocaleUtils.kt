/*
 * Returns the first locale of the context's current configuration, falling back to the JVM default
 * when the locale list is empty.
 */
package net.evvotec.sip.utils

import android.content.Context
import java.util.Locale
import javax.inject.Singleton

@Singleton
object LocaleUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getLocale(context: Context): Locale {
        val configuration = context.resources.configuration

        return if (configuration.locales.size() > 0) {
            configuration.locales.get(0)
        } else {
            Locale.getDefault()
        }
    }
}
