package net.evvotec.sip.data.repository.settings.theme

import android.content.Context
import android.content.res.Configuration
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleJust
import java.util.Optional
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.storages.preferences.IThemePrefs
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository.Companion.DARK
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository.Companion.LIGHT
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository.Companion.SYSTEM
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.intermedia.mobile_callscape.R

/** The theme the user chose, stored by name (IThemeRepository.LIGHT, DARK or SYSTEM). */
class ThemeRepository(
    private val context: Context,
    internal val prefs: IThemePrefs
) : IThemeRepository {

    internal val logger by lazyLogger(this, AppSoftwareLevel.Repository, AppFeature.Theme)

    override fun loadTheme(): Single<Optional<Theme>> = Single.fromCallable { Optional.ofNullable(storedTheme()) }

    override fun saveThemeName(themeName: String): CompletableFromCallable =
        CompletableFromCallable(Callable { prefs.setCurrentThemeId(themeName) })

    /** Dark when chosen, or when the device is in night mode and the choice is to follow it (or none). */
    override fun isDarkThemeEnabled(): Boolean = when (storedTheme()) {
        Theme.Dark -> true
        Theme.Light -> false
        else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    override fun getCustomTheme(): Optional<String> = Optional.ofNullable(prefs.getCurrentThemeId())

    /** The app has one theme style; its -night resources carry the dark look. */
    override fun getThemeId(): SingleJust<Int> = SingleJust(R.style.AppTheme)

    private fun storedTheme(): Theme? = when (prefs.getCurrentThemeId()) {
        LIGHT -> Theme.Light
        DARK -> Theme.Dark
        SYSTEM -> Theme.System
        else -> null
    }
}
