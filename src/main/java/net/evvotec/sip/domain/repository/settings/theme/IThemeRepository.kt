package net.evvotec.sip.domain.repository.settings.theme

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleJust
import java.util.Optional
import net.evvotec.sip.domain.model.settings.theme.Theme

interface IThemeRepository {
    /** The theme the user chose; empty when none was chosen. */
    fun loadTheme(): Single<Optional<Theme>>
    fun saveThemeName(themeName: String): CompletableFromCallable
    fun isDarkThemeEnabled(): Boolean
    /**
     * java.util.Optional needs Android API level 24 or library desugaring.
     */
    fun getCustomTheme(): Optional<String>
    /**
     * Single.just fixes the id when this is called, not at subscription.
     */
    fun getThemeId(): SingleJust<Int>

    /** The names a theme choice is stored under (saveThemeName). */
    companion object {
        const val LIGHT = "light"
        const val DARK = "dark"
        const val SYSTEM = "system"
    }
}
