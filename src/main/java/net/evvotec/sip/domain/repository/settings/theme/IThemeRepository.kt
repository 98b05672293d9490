package net.evvotec.sip.domain.repository.settings.theme

import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleJust
import java.util.Optional

interface IThemeRepository {
    fun loadTheme(): SingleFromCallable<String>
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
}
