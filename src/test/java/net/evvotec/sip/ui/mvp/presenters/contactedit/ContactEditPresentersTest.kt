/*
 * Tests the personal contact and conference bridge edit presenters through one fake component,
 * which injects different fake interactors depending on which presenter type it is handed.
 * Arguments that reach the store calls are appended to saved, and view calls go to calls. The
 * assertions therefore compare what reached storage with what the screen was told. storeError is
 * read each time storeConferenceBridge is called, so a test sets it before each save to pick that
 * save's outcome.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit

import android.net.Uri
import android.os.Looper.getMainLooper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.single.SingleMap
import java.io.IOException
import java.lang.ref.Reference
import net.evvotec.sip.AppSession
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper
import net.evvotec.sip.ui.mvp.views.contactedit.IConferenceBridgeEditView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactEditPresentersTest {

    private val calls = mutableListOf<String>()
    private val saved = mutableListOf<Any?>()
    /**
     * null makes each bridge store complete. Any other value makes that store fail with it.
     */
    private var storeError: Throwable? = null

    @Before
    fun logs() = LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)

    /**
     * Presenters of any other type get nothing injected.
     */
    private val component = fake<ContactComponent> { _, args ->
        when (val presenter = args[0]) {
            is PersonalContactEditPresenter -> {
                // Only saveContact's first argument is kept. getPersonalContact builds Ann on
                // whatever uri it is asked for, with one work phone, which is what an edit of an
                // existing contact starts from.
                presenter.personalContactEditInteractor = fake { name, a ->
                    if (name == "saveContact") saved += a[0]
                    when (name) {
                        "saveContact", "updatePrimaryPhone" -> Completable.complete()
                        "getPersonalContact" -> Single.just(PersonalContact("Ann Lee", "", "", a[0] as Uri, false, "p1", null, null,
                            arrayOf(PersonalContact.Phone("p1", "+15550100", "+15550100", "5550100", true, PersonalContact.Phone.Type.WORK)),
                            emptyArray(), null, null, null))
                        else -> null
                    }
                }
                // The mapper's dependency hands back its first argument on every call, so that
                // argument passes through unchanged.
                presenter.editedPersonalContactDataMapper = EditedPersonalContactDataMapper(fake { _, a -> a[0] })
            }
            is ConferenceBridgeEditPresenter -> presenter.conferenceBridgeEditInteractor = fake { name, a ->
                when (name) {
                    "observeConferenceBridges" -> Flowable.never<Any>()
                    "getConferenceBridge" -> SingleMap(Single.never<Contact>()) { it as ConferenceBridgeContact }
                    "storeConferenceBridge" -> {
                        // All arguments of each store are appended, so every store adds one group
                        // of six entries, in the order the presenter passes them.
                        saved.addAll(a)
                        // storeError is read here, at the moment the store is requested, not when
                        // the save was started.
                        CompletableAndThenCompletable(storeError?.let { Completable.error(it) } ?: Completable.complete(), Completable.complete())
                    }
                    else -> null
                }
            }
        }
        null
    }

    @Test
    fun aNewPersonalContactIsSavedWithTheNameTypedAndTheNumberItWasOpenedFor() {
        // A new contact has a null uri and the number it was opened for. The expected stored
        // number "+15551234" is "+1 555-1234" with its spaces and dash removed, and its type comes
        // out as MOBILE.
        val presenter = PersonalContactEditPresenter(component, null, "+1 555-1234")
        presenter.attachView(fake(calls))
        shadowOf(getMainLooper()).idle()
        // Field index 0 of the display name gets "Ann Lee" typed into it before the save.
        presenter.listenTextField(Observable.just("Ann Lee"), EditedPersonalContact.DataType.DISPLAY_NAME, 0)
        presenter.saveContact()
        // The save completes through the main looper, so it is drained before reading saved.
        shadowOf(getMainLooper()).idle()
        val contact = saved.single() as PersonalContact
        assertEquals("Ann Lee" to "+15551234", contact.displayName to contact.phones.single().number)
        assertEquals(PersonalContact.Phone.Type.MOBILE, contact.phones.single().type)
    }

    @Test
    fun anEditedPersonalContactIsSavedOverItsOwnUriWithItsNumberKept() {
        // getPersonalContact gives this uri a work phone "+15550100". The save must keep that
        // number and type while only the name changes.
        val uri = ContactUri.buildPersonalUri("p1")
        val presenter = PersonalContactEditPresenter(component, uri, null)
        presenter.attachView(fake(calls))
        shadowOf(getMainLooper()).idle()
        presenter.listenTextField(Observable.just("Ann Smith"), EditedPersonalContact.DataType.DISPLAY_NAME, 0)
        presenter.saveContact()
        shadowOf(getMainLooper()).idle()
        val contact = saved.single() as PersonalContact
        assertEquals(listOf(uri, "Ann Smith", "+15550100", PersonalContact.Phone.Type.WORK),
            listOf(contact.uri, contact.displayName, contact.phones.single().number, contact.phones.single().type))
    }

    @Test
    fun aConferenceBridgeIsStoredTrimmedAsNewOrOverItsOwnUriAndTheScreenCloses() {
        // Moxy holds an attached view weakly; a screen keeps itself while shown, so the test keeps its views.
        val views = List(2) { fake<IConferenceBridgeEditView>(calls) }
        // Worked example for the first save: " Standup " is stored trimmed as "Standup", "+1
        // 555-0100" as "+15550100", the empty fourth value as null, and the false flag as true.
        // For the second save, the uri comes first, "5550100" and "99" stay as typed, and true is
        // stored as false.
        ConferenceBridgeEditPresenter(component, null, null).apply {
            attachView(views[0])
            saveConferenceBridge(" Standup ", "+1 555-0100", "123456", "", false)
        }
        val uri = Uri.parse("content://contacts/bridge/7")
        ConferenceBridgeEditPresenter(component, uri, null).apply {
            attachView(views[1])
            saveConferenceBridge("Standup", "5550100", "123456", "99", true)
        }
        // Each save closes its screen once its store, in the background, is done.
        AppSession.await("both screens closed") { calls.count { it == "close" }.takeIf { it == 2 } }
        Reference.reachabilityFence(views)
        assertEquals(
            listOf(null, "Standup", "+15550100", "123456", null, true, uri, "Standup", "5550100", "123456", "99", false),
            saved
        )
    }

    @Test
    fun aConfirmedReplaceStoresTheNewConferenceBridgeOverTheOneWithItsNumberAndCode() {
        // No view is attached and nothing is awaited, because the fake store records its arguments
        // as soon as it is called. The true flag is stored as false here too.
        ConferenceBridgeEditPresenter(component, null, null).saveConferenceBridge("Standup", "5550100", "123456", "", true)
        assertEquals(listOf(null, "Standup", "5550100", "123456", null, false), saved)
    }

    @Test
    fun aConferenceBridgeThatIsNotStoredKeepsItsScreenOpenAndSaysWhy() {
        val view = fake<IConferenceBridgeEditView>(calls)
        ConferenceBridgeEditPresenter(component, null, null).apply {
            attachView(view)
            // Worked example: the IllegalArgumentException is expected to become
            // showInvalidPhoneError, and the IOException below to become notifySaveFailed.
            storeError = IllegalArgumentException("Invalid phone number")
            saveConferenceBridge("Standup", "555#0100", "123456", "", false)
            storeError = IOException("No space left on device")
            saveConferenceBridge("Standup", "5550100", "123456", "", false)
        }
        // Both saves hide the progress dialog, failed or not, so two hide calls mark that both
        // have ended.
        AppSession.await("both saves ended") { calls.count { it == "hideSavingProgressDialog" }.takeIf { it == 2 } }
        Reference.reachabilityFence(view)
        // "close" is kept in the filter, so a close after either failure would make the lists
        // differ.
        assertEquals(listOf("showInvalidPhoneError", "notifySaveFailed"),
            calls.filter { it in listOf("showInvalidPhoneError", "notifySaveFailed", "close") })
    }
}
