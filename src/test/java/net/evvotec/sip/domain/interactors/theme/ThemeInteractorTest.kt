/*
 * Runs ThemeInteractor over a real ThemeRepository whose preferences are an in-memory object
 * holding one theme id. The test checks three things: with nothing stored the mode reads as
 * following the system, setting a mode stores its id and applies it through AppCompatDelegate, and
 * resetTheme applies whatever id is stored. The default night mode is process-wide static state,
 * so @After sets it back to unspecified for later tests.
 */
package net.evvotec.sip.domain.interactors.theme

import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.data.datasource.storages.preferences.IThemePrefs
import net.evvotec.sip.data.repository.settings.theme.ThemeRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeInteractorTest {

    /**
     * The id is a public var so the test can write it directly, like a choice stored outside the
     * interactor.
     */
    private val prefs = object : IThemePrefs {
        var id: String? = null
        override fun setCurrentThemeId(theme: String?) { id = theme }
        override fun getCurrentThemeId(): String? = id
    }
    private val interactor = ThemeInteractor(ThemeRepository(RuntimeEnvironment.getApplication(), prefs))

    @After
    fun restoreDefault() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)

    @Test
    fun chosenModeIsStoredAppliedAndReadBackAndNoChoiceFollowsTheSystem() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, interactor.getThemeMode().blockingGet())

        interactor.setThemeMode(AppCompatDelegate.MODE_NIGHT_YES).blockingAwait()
        assertEquals("dark", prefs.id)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Written straight into the prefs without going through setThemeMode, so MODE_NIGHT_NO
        // below can only come from resetTheme reading the stored id.
        prefs.id = "light"
        // Not awaited: the next assertion expects the stored mode to be applied by the time
        // resetTheme returns.
        interactor.resetTheme()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, interactor.getThemeMode().blockingGet())
    }
}
