package net.evvotec.sip.data.repository.settings.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.DrawableRes
import javax.inject.Inject
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.intermedia.mobile_callscape.R

/** Turns the app's theme choice into an Android theme whose resources resolve in that night mode. */
class AndroidThemeMapper @Inject constructor(private val context: Context) {

    /** Light and Dark force the night mode; System follows the device's own setting. */
    fun mapTheme(theme: Theme): Resources.Theme {
        val night = when (theme) {
            Theme.Light -> Configuration.UI_MODE_NIGHT_NO
            Theme.Dark -> Configuration.UI_MODE_NIGHT_YES
            Theme.System -> Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }
        val configuration = Configuration(context.resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
        }
        return context.createConfigurationContext(configuration).resources.newTheme().apply {
            applyStyle(R.style.AppTheme, true)
        }
    }

    /**
     * The avatar drawable to show in the context's night mode: the resource itself, whose
     * -night variant (if any) the context's configuration picks when it is loaded.
     */
    @DrawableRes
    fun mapAvatarIcon(context: Context, @DrawableRes icon: Int): Int = icon
}
