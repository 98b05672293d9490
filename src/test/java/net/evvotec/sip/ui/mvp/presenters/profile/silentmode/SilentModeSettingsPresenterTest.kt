/*
 * Checks that the silent-mode presenter shows the saved schedule and, on Save, closes the screen
 * and resets the schedule in the repository. The repository is a fake whose setters write into one
 * SilentModeSettings object and whose calls (except the reset) return that same object. A schedule
 * written first through SilentModeScheduleSettingsInteractor is therefore what the presenter reads
 * later. The fake ProfileComponent gets the presenter as its first argument and fills in its
 * interactor, mapper and transitions. The view's description and the transitions' calls go into
 * one list, so their order is checked too.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.silentmode

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.silentmode.SilentModeScheduleSettingsInteractor
import net.evvotec.sip.domain.interactors.profile.silentmode.SilentModeSettingsInteractor
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper
import net.evvotec.sip.ui.mvp.views.ISilentModeView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class SilentModeSettingsPresenterTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun chosenScheduleIsShownAndSavingSyncsAndCloses() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // The trampoline runs the interactors' IO work on the test thread. @After undoes this with
        // RxJavaPlugins.reset().
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val settings = SilentModeSettings(BooleanArray(3) { true }, SilentModeSchedule(0, 0), isEnabled = true)
        val repoCalls = mutableListOf<String>()
        // Every call name goes into repoCalls. resetSilentModeSchedule answers with a completed
        // Completable, and every other call answers with the shared settings, which the three
        // setters have just changed.
        val repo = fake<ISilentModeSettingsRepository>(repoCalls) { name, args ->
            when (name) {
                "setSilentModeStart" -> settings.schedule!!.setFrom = args[0] as Long
                "setSilentModeEnd" -> settings.schedule!!.setTo = args[0] as Long
                "setSilentModeDays" -> @Suppress("UNCHECKED_CAST") (args[0] as Set<Int>).let { settings.schedule!!.days = it }
            }
            if (name == "resetSilentModeSchedule") Completable.complete() else settings
        }
        SilentModeScheduleSettingsInteractor(repo).apply {
            // Times are milliseconds from midnight: 21 × 3,600,000 is 21:00 and 23 × 3,600,000 is
            // 23:00, shown under en-US as 9:00 PM and 11:00 PM.
            setStartTime(21 * 3_600_000L)
            setEndTime(23 * 3_600_000L)
            // Friday is inserted before Monday, yet the expected text reads "Mon, Fri". The
            // description orders days through the week, not by insertion.
            setActiveDays(linkedSetOf(Calendar.FRIDAY, Calendar.MONDAY))
        }
        val shown = mutableListOf<String>()
        val presenter = SilentModeSettingsPresenter(fake<ProfileComponent> { _, args ->
            (args[0] as SilentModeSettingsPresenter).apply {
                silentModeSettingsInteractor = SilentModeSettingsInteractor(repo, fake { _, _ -> Single.just(true) }, fake { _, _ -> rx.Observable.just(true) })
                dataMapper = SettingsDataMapper(RuntimeEnvironment.getApplication())
                transitions = fake(shown)
            }; null
        })
        presenter.attachView(fake<ISilentModeView> { name, args -> if (name == "setScheduleDescription") shown += "${args[0]}"; null })
        presenter.onSaveBtnClicked()
        // Runs what the presenter posted to the main looper, so the description and onClose are
        // recorded before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // A narrow no-break space is turned into a plain one, so the assert holds whichever the
        // platform's time format puts before AM/PM.
        assertEquals(listOf("9:00 PM – 11:00 PM, Mon, Fri", "onClose"), shown.map { it.replace('\u202F', ' ') })
        assertEquals("resetSilentModeSchedule", repoCalls.last())
    }
}
