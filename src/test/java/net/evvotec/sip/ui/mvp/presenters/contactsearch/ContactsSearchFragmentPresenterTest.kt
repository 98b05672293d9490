/*
 * Tests the contact search presenter by pushing typed text through a subject and recording what
 * the view is asked to show. Each query the presenter passes on reaches the fake interactor's
 * searchContacts. That fake turns the query into a result holding the contacts whose name contains
 * it, which the presenter then maps and shows. The presenter and the real search UI helper share
 * the same interactor. The main looper is drained after each keystroke so each result is shown
 * before the next query arrives.
 */
package net.evvotec.sip.ui.mvp.presenters.contactsearch

import android.net.Uri
import android.os.Looper.getMainLooper
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.Reference
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.contactsearch.ContactSearchResult
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper
import net.evvotec.sip.ui.mvp.views.contactsearch.IContactsSearchView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsSearchFragmentPresenterTest {

    private val ann = PersonalContact("Ann Lee", "", "", Uri.parse("content://contacts/personal/p1"), false, "p1", null, null,
        arrayOf(PersonalContact.Phone("p1", "+15550100", "+15550100", "5550100", true, PersonalContact.Phone.Type.MOBILE)),
        emptyArray(), null, null, null)

    @Test
    fun typedTextShowsTheMatchingContactsAndClearingItBringsBackTheInvitation() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        // The interactor serves both the presenter and the UI helper, so its chat feature and
        // search answers are the same for both.
        val interactor = fake<IContactsSearchInteractor> { name, args ->
            @Suppress("UNCHECKED_CAST")
            when (name) {
                "observeChatFeature" -> Observable.just(Feature())
                "searchContacts" -> (args[0] as Observable<String>).toFlowable(BackpressureStrategy.BUFFER).map { query ->
                    val found = listOf(ann).filter { it.displayName.contains(query, ignoreCase = true) }
                    // Each found contact is marked as matched on its name, and the result echoes
                    // the query it was made for.
                    ContactSearchResult(null, found.map { ContactAndMatchedFields(it, listOf(ContactAndMatchedFields.Field.NAME)) }, query, null)
                }
                else -> null
            }
        }
        // The component ignores the method name and injects the presenter that is its first
        // argument.
        val presenter = ContactsSearchFragmentPresenter(fake<UserComponent> { _, args ->
            (args[0] as ContactsSearchFragmentPresenter).apply {
                contactsSearchInteractor = interactor
                // ChatFeaturesHelper is built over a fake whose calls all return null.
                contactSearchUiHelper = ContactSearchUiHelper(interactor, UiContactsDataMapper(SmsSuitablePhonesFilter()))
                    .apply { chatFeaturesHelper = ChatFeaturesHelper(fake()) }
            }
            null
        })
        val shown = mutableListOf<String>()
        // Only the three view methods checked below are recorded. Other view calls are answered
        // with null and dropped.
        val view = fake<IContactsSearchView> { name, args ->
            when (name) {
                "showSearchResults" -> shown += "results ${args[0]}: " + (args[1] as List<*>).joinToString { (it as UiContact).displayName.orEmpty() }
                "resetSearchResults", "showStartSearchInvitation" -> shown += (listOf(name) + args).joinToString(" ")
            }
            null
        }
        presenter.attachView(view)
        // A PublishSubject drops values sent before anyone subscribes, so the presenter must
        // listen before any text is sent.
        val typed = PublishSubject.create<CharSequence>()
        presenter.listenSearchString(typed)
        // Anything shown during attach and subscription is cleared, so the list holds only the
        // reactions to the three values below.
        shown.clear()
        typed.onNext(" ann")
        shadowOf(getMainLooper()).idle()
        typed.onNext("zed")
        shadowOf(getMainLooper()).idle()
        typed.onNext("")
        shadowOf(getMainLooper()).idle()
        // Moxy holds an attached view weakly; a screen keeps itself while shown, so the test keeps its view.
        Reference.reachabilityFence(view)
        // Worked trace: " ann" is expected to reach the search as "ann", since "Ann Lee" does not
        // contain " ann" with its space. "zed" finds nothing and gives resetSearchResults true.
        // The empty string gives resetSearchResults false, then the invitation.
        assertEquals(
            listOf("results ann: Ann Lee", "resetSearchResults true", "resetSearchResults false", "showStartSearchInvitation"),
            shown
        )
    }
}
