/*
 * Tests the ring settings screen with the real interactor, repository and mapper over a fake REST
 * API. The presenter loads the current settings, the test switches ring order and duration, and
 * the save sends them back through the API. The io scheduler is replaced by trampoline so the API
 * calls run on the test thread. View and transitions record into one list, so their calls
 * interleave in the order the presenter makes them.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import android.os.Looper
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.rest.apis.apiV2.FmFmSettingsApi
import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntity
import net.evvotec.sip.data.model.fmfm.ForwardTimeoutEntity
import net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper
import net.evvotec.sip.data.repository.settings.FmFmSettingsRepository
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRingSettingsInteractor
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRingSettingsView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FmFmRingSettingsPresenterTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun simultaneousRingingWithANewDurationIsSentOnSave() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val sent = mutableListOf<String>()
        // getForwardTimeout returns 30. Any other call, the settings load among them, returns
        // sequential ringing with 20.
        val api = fake<FmFmSettingsApi> { name, args ->
            when (name) {
                "getForwardTimeout" -> Single.just(ForwardTimeoutEntity(30))
                "applyFmFmSettings" -> (args[0] as FmFmSettingsEntity).let { sent += "${it.strategy} ${it.delay}"; Single.just(it) }
                else -> Single.just(FmFmSettingsEntity("Sequential", 20, emptyArray()))
            }
        }
        val shown = mutableListOf<String>()
        val presenter = FmFmRingSettingsPresenter(fake<ProfileComponent> { _, args ->
            (args[0] as FmFmRingSettingsPresenter).apply {
                fmfmRingSettingsInteractor = FmFmRingSettingsInteractor(FmFmSettingsRepository(api, FmFmSettingsMapper()))
                // Transitions share shown with the view, so the navigation call appears in the
                // same order as the view calls.
                transitions = fake(shown)
            }; null
        })
        presenter.attachView(fake(shown))
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        presenter.onRingOrderSimultaneousClicked()
        // 45 replaces the loaded duration of 20.
        presenter.onRingDurationChosen(45)
        presenter.onSaveBtnClicked()
        idle()

        // Expected trace: editing is off while loading, then the loaded order and 20 are shown,
        // and editing is on again. After the change, 45 is shown, progress appears, the screen
        // goes back, and the progress is hidden.
        assertEquals(
            listOf("setEditEnabled false", "setRingOrder SEQUENTIAL", "setDurationText 20", "setEditEnabled true",
                "setDurationText 45", "showSavingProgress", "onBack", "hideProgress"),
            shown
        )
        // The simultaneous choice is sent as strategy "Simultaneous" with delay 45, and the loaded
        // 20 is replaced.
        assertEquals(listOf("Simultaneous 45"), sent)
    }
}
