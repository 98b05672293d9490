/*
 * Context helpers for starting services and reaching the UI mode service.
 */
package net.evvotec.sip.utils.extensions

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

object ContextExtensions {
    fun Context.startServiceSafely(intent: Intent?, appConfigRepository: IAppConfigRepository?) {
        // A null intent starts nothing; the foreground route is taken only when the repository is
        // non-null and reports the feature enabled.
        when {
            appConfigRepository?.isFeatureEnabled() == true && intent != null ->
                ContextCompat.startForegroundService(this, intent)
            intent != null -> {
                startService(intent)
            }
        }
    }

    val Context.uiModeManager: UiModeManager
        get() = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
}
