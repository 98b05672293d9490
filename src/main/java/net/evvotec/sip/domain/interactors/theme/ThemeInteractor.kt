/*
 * Converts between the stored theme and AppCompat night modes in both directions and applies a
 * mode to the whole app. setThemeMode saves the choice first; only after the save succeeds does it
 * apply the mode and signal a change. observeThemeChanges reads the stored mode once on
 * subscription and again after each signal.
 */
package net.evvotec.sip.domain.interactors.theme

import androidx.appcompat.app.AppCompatDelegate
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject
import javax.inject.Singleton
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.evvotec.sip.domain.repository.settings.theme.IThemeInteractor
import net.evvotec.sip.domain.repository.settings.theme.IThemeRepository

/**
 * The theme choice as AppCompat night modes (MODE_NIGHT_NO, MODE_NIGHT_YES, MODE_NIGHT_FOLLOW_SYSTEM):
 * stored through the theme repository and applied to the whole app.
 */
@Singleton
class ThemeInteractor(private val themeRepository: IThemeRepository) : IThemeInteractor {

    private val changes = PublishSubject.create<Unit>()

    override fun getThemeConfig(): Single<Int> = themeRepository.getThemeId()

    /**
     * When nothing is stored, Theme.System is used, which gives MODE_NIGHT_FOLLOW_SYSTEM.
     */
    override fun getThemeMode(): Single<Int> =
        themeRepository.loadTheme().map { theme -> toNightMode(theme.orElse(Theme.System)) }

    override fun setThemeMode(mode: Int): CompletableFromSingle<*> =
        CompletableFromSingle(
            themeRepository.saveThemeName(toName(mode)).andThen(Single.fromCallable {
                // Runs only after the save completes, so a failed save neither applies the mode
                // nor signals a change.
                AppCompatDelegate.setDefaultNightMode(mode)
                changes.onNext(Unit)
                mode
            })
        )

    /**
     * startWith gives a new subscriber the current mode at once, before any change.
     */
    override fun observeThemeChanges(): ObservableFlatMapSingle<*, Int> =
        ObservableFlatMapSingle(changes.startWith(Unit), { getThemeMode() }, false)

    /** Applies the stored choice (the device's own mode when none is stored), as at app start. */
    override fun resetTheme() {
        // blockingGet waits on the calling thread for the repository read.
        AppCompatDelegate.setDefaultNightMode(getThemeMode().blockingGet())
    }

    private fun toNightMode(theme: Theme): Int = when (theme) {
        Theme.Light -> AppCompatDelegate.MODE_NIGHT_NO
        Theme.Dark -> AppCompatDelegate.MODE_NIGHT_YES
        Theme.System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    /**
     * Any mode other than NO or YES, such as MODE_NIGHT_AUTO_BATTERY, is saved as the system
     * theme.
     */
    private fun toName(mode: Int): String = when (mode) {
        AppCompatDelegate.MODE_NIGHT_NO -> IThemeRepository.LIGHT
        AppCompatDelegate.MODE_NIGHT_YES -> IThemeRepository.DARK
        else -> IThemeRepository.SYSTEM
    }
}
