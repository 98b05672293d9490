/*
 * Tests forwarding voicemails: the presenter sends the voicemails' ids and the chosen addresses to
 * the interactor, and drives the view's progress, result and close calls around it. The interactor
 * reports a limit of 1 from getRefreshAndGetLimit, and the expected sends hold only the first of
 * the two chosen addresses. Each forward's outcome is read from result only when it is subscribed,
 * so one interactor gives success first and failure after result is swapped. getAllContacts never
 * emits, so no suggestions are loaded during the test.
 */
package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail

import android.os.Looper.getMainLooper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableDefer
import java.io.IOException
import java.util.concurrent.Callable
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactOrEmailTokenSuggestion
import net.evvotec.sip.ui.mvp.views.fwdvoicemail.IForwardVoicemailView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForwardVoicemailPresenterTest {

    @Test
    fun forwardsTheVoicemailsToTheAddressesWithinTheLimitAndStaysOpenOnFailure() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        val sent = mutableListOf<String>()
        var result = Completable.complete()
        val interactor = fake<IForwardVoicemailInteractor> { name, args ->
            when (name) {
                "getRefreshAndGetLimit" -> 1
                "getAllContacts" -> Single.never<Any>()
                "forwardVoicemails2" -> {
                    // Each send is recorded as the voicemail ids, then "to", then the addresses.
                    // The expected "1, 2" matches the first constructor argument of each voicemail
                    // below.
                    sent += (args[0] as IntArray).joinToString() + " to " + (args[1] as Array<*>).joinToString()
                    // The deferred wrapper reads result at subscription, so reassigning result
                    // before the second forward makes that forward fail.
                    CompletableDefer(Callable { result })
                }
                else -> null
            }
        }
        val component = fake<ForwardVoicemailComponent> { _, args ->
            (args[0] as ForwardVoicemailPresenter).forwardVoicemailInteractor = interactor
            null
        }
        val voicemails = arrayOf(Voicemail(1, 11, "+15551234", null, 0, 9, false, false), Voicemail(2, 12, "+15551234", null, 0, 5, false, true))
        val presenter = ForwardVoicemailPresenter(component, voicemails)
        presenter.attachView(fake<IForwardVoicemailView>(calls))
        // Two recipients are chosen, but the expected sends hold only the first, which matches the
        // limit of 1.
        presenter.selectedSuggestions += listOf(ContactOrEmailTokenSuggestion("Ann", "ann@example.com"), ContactOrEmailTokenSuggestion("Bob", "bob@example.com"))
        // Calls made during attach are dropped, so the assertion starts at the first forward.
        calls.clear()
        presenter.forwardVoicemails()
        shadowOf(getMainLooper()).idle()
        result = Completable.error(IOException())
        presenter.forwardVoicemails()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("1, 2 to ann@example.com", "1, 2 to ann@example.com"), sent)
        // The expected sequence: on success, the count 2 is reported, then the screen closes, and
        // the progress is hidden. On failure, the count is reported with the failure message, the
        // progress is hidden, and no close follows.
        assertEquals(
            listOf("showSendingProgressDialog", "notifyVoicemailSentSuccessfully 2", "close", "hideSendingProgressDialog",
                "showSendingProgressDialog", "notifyVoicemailSendingFailed 2", "hideSendingProgressDialog"),
            calls
        )
    }
}
