/*
 * Checks the voicemail PIN presenter against a repository that reaches a stub backend over HTTP
 * through BackendApis. The presenter's interactor and transitions are set directly, and view and
 * transitions calls are recorded into one list. Digits are typed, one is deleted, and Save is
 * pressed. The test then checks the order of the recorded setPin, notifyPinUpdated and onClose
 * calls.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi
import net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper
import net.evvotec.sip.data.repository.settings.VoicemailSettingsRepository
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailPinSettingInteractor
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailPinSettingsView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class VoicemailPinSettingPresenterTest {
    private val apis = BackendApis(Backend.start(0))
    /**
     * Each call builds a new repository over the same backend, so a later read does not share
     * state held in an earlier repository.
     */
    private fun repository() = VoicemailSettingsRepository(
        apis.create(VoicemailSettingsApi::class.java, "https://api.voiceapp.example/voice/"), VoicemailSettingsDataMapper()
    )

    @After
    fun reset() {
        RxJavaPlugins.reset()
        apis.close()
    }

    @Test
    fun pinTypedDigitByDigitIsSavedAndTheScreenCloses() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val calls = mutableListOf<String>()
        // No component is given; the fields are set directly instead of being injected.
        val presenter = VoicemailPinSettingPresenter(null).apply {
            voicemailPinSettingInteractor = VoicemailPinSettingInteractor(repository(), fake())
            transitions = fake(calls)
        }
        presenter.attachView(fake(calls))
        // Loads the PIN once through the interactor, blocking until the backend answers, before
        // any digit is typed.
        presenter.voicemailPinSettingInteractor.getPin().blockingGet()
        "24680".forEach { presenter.onDigitButtonClicked(it) }
        // Delete drops the last digit, 24680 to 2468, which yields the second "setPin 2468".
        presenter.onDeleteBtnClicked()
        shadowOf(Looper.getMainLooper()).idle()
        presenter.onSaveButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2468", repository().fetchVoicemailGreeting().blockingGet())
        // Keeps only these three kinds of call, so other view calls do not affect the order
        // asserted: five growing PINs, the shortened one, then the update notice and close.
        assertEquals(listOf("setPin 2", "setPin 24", "setPin 246", "setPin 2468", "setPin 24680", "setPin 2468", "notifyPinUpdated", "onClose"),
            calls.filter { it.startsWith("setPin") || it == "notifyPinUpdated" || it == "onClose" })
    }
}
