/*
 * Checks the voicemail notification-address presenter over the real repository and data mapper,
 * with only the REST API faked. Every API call answers with the same settings parsed from JSON,
 * and updateSettings also records the addresses it carries. On attach the presenter tunes the
 * completion view and fills it with the stored addresses. After a token is added, Done must send
 * the edited list, show and hide the saving dialog, and go back. View and transition calls share
 * one list, so their relative order is asserted.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import android.os.Looper
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi
import net.evvotec.sip.data.model.voicemail.FullVoicemailSettings
import net.evvotec.sip.data.model.voicemail.UpdatableVoicemailSettings
import net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper
import net.evvotec.sip.data.repository.settings.VoicemailSettingsRepository
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailAddressesInteractor
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenSuggestion
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion
import net.evvotec.sip.ui.mvp.views.profile.voicemail.IVoicemailAddressesView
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
class VoicemailAddressesPresenterTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun savedAddressesAreShownAndTheEditedListIsSent() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The stored settings hold a pin and one address; each API reply returns this same object.
        val stored = Gson().fromJson("""{"pin":"1234","emails":["boss@corp.example"]}""", FullVoicemailSettings::class.java)
        val sent = mutableListOf<List<String>>()
        val api = fake<VoicemailSettingsApi> { name, args ->
            if (name == "updateSettings") sent += (args[0] as UpdatableVoicemailSettings).notificationsAddresses.toList()
            Single.just(stored)
        }
        val shown = mutableListOf<String>()
        val presenter = VoicemailAddressesPresenter(fake<ProfileComponent> { _, args ->
            (args[0] as VoicemailAddressesPresenter).apply {
                voicemailAddressesInteractor = VoicemailAddressesInteractor(
                    VoicemailSettingsRepository(api, VoicemailSettingsDataMapper()), fake(),
                    ContactsFilterFactory(SmsSuitablePhonesFilter()), fake()
                )
                transitions = fake(shown)
            }; null
        })
        // Each view call is recorded by name. tuneCompletionView adds its two arguments, and
        // addTokensToCompletionView adds the text of each token.
        presenter.attachView(fake<IVoicemailAddressesView> { name, args ->
            shown += name + when (name) {
                "tuneCompletionView" -> " ${args[0]} ${args[1]}"
                "addTokensToCompletionView" -> (args[0] as Array<*>).joinToString("") { " " + (it as ContactTokenSuggestion).text }
                else -> ""
            }; null
        })
        // Delivers the initial load before the edit, so tuneCompletionView and the stored token
        // come first in the list.
        shadowOf(Looper.getMainLooper()).idle()
        // The token goes straight into the presenter's selected tokens, as the completion view
        // would add it.
        presenter.selectedTokens += ContactOrEmailTokenSuggestion("Desk", "desk@corp.example")
        presenter.onDoneBtnClicked()
        shadowOf(Looper.getMainLooper()).idle()

        // onBack is recorded before hideSavingProgressDialog, so the transition runs while the
        // dialog is still up.
        assertEquals(
            listOf("tuneCompletionView 2 10", "addTokensToCompletionView boss@corp.example", "showSavingProgressDialog", "onBack", "hideSavingProgressDialog"),
            shown
        )
        // Exactly one update is sent, and it holds only the added token's address, not the stored
        // one shown on attach.
        assertEquals(listOf(listOf("desk@corp.example")), sent)
    }
}
