/*
 * Turns text pushed into searchQueries into sorted contact search results for the dial pad view,
 * and keeps live presence updates for the result rows the view shows. Each query is normalized as
 * a phone number when possible, repeats are dropped, and the stream goes through
 * contactSearchUiHelper.findAndSort with ContactsComparator. Results reach the view on the main
 * thread. Each attached row can start one presence subscription, kept in observers. Everything
 * depends on injection, so attachView and onDestroy do nothing when no component was given.
 */
package net.evvotec.sip.ui.mvp.presenters.contactsearch

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.contactsearch.IDialPadSearchView
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

@InjectViewState
class DialPadSearchFragmentPresenter(component: UserComponent?) :
    BasePresenter<IDialPadSearchView>() {

    @Inject
    lateinit var contactsSearchInteractor: IContactsSearchInteractor

    @Inject
    lateinit var uiPresenceDataMapper: UiPresenceDataMapper

    @Inject
    lateinit var callingUtils: CallingUtils

    @Inject
    lateinit var contactSearchUiHelper: ContactSearchUiHelper

    @Inject
    lateinit var analyticsParametersStorageHelper: AnalyticsParametersStorageHelper

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts)

    /**
     * Holds the running search subscription so a later attachView can dispose it before starting a
     * new one, rather than running two searches side by side.
     */
    private var subscriber: Disposable? = null

    /**
     * Keyed by UiContact equality, so rows whose contacts are equal share one presence
     * subscription.
     */
    val observers = mutableMapOf<UiContact, Disposable>()

    /**
     * Being a BehaviorSubject, it replays the latest query to each new subscription, so a
     * reattached view is searched again with the last text.
     */
    val searchQueries: BehaviorSubject<String> = BehaviorSubject.create()

    /** Calls from the result rows are placed only while this is true (CallingUtils itself refuses offline calls). */
    var isCallAllowed = true

    init {
        // Without a component nothing is injected and injected stays false; the lateinit fields
        // must not be touched then.
        if (component != null) {
            component.injectDialPadSearchFragmentPresenter(this)
            injected = true
        }
    }

    override fun attachView(view: IDialPadSearchView?) {
        super.attachView(view)
        if (!injected) return
        // When normalizeNumber returns null the raw text is searched. Repeats are judged after
        // normalizing, so two inputs that normalize to the same number trigger only one search.
        val queries = searchQueries
            .map { PhoneUtils.normalizeNumber(it) ?: it }
            .distinctUntilChanged()
        subscriber.disposeSafely()
        val searchSubscriber = contactSearchUiHelper.findAndSort(
            queries,
            ContactsComparator,
            true
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // An empty result clears the view rather than showing an empty list.
                    if (it.foundContacts.isEmpty()) {
                        viewState.resetSearchResults()
                    } else {
                        viewState.showSearchResults(
                            it.foundContacts,
                            it.searchString,
                            it.searchPattern
                        )
                    }
                },
                { logger.error(it, null) }
            )
        addDisposable(searchSubscriber)
        subscriber = searchSubscriber
    }

    override fun onDestroy() {
        super.onDestroy()
        // callingUtils is lateinit and was never set when injection was skipped.
        if (!injected) return
        callingUtils.disposables.clear()
        callingUtils.subscriptions.dispose()
    }

    fun onItemAttached(uiContact: UiContact) {
        // Presence is observed only for contacts flagged isValidADContact; other rows get no
        // updates.
        if (uiContact.isValidADContact) {
            // A new subscription starts only if this contact has none or its old one has ended, so
            // rebinding a row does not stack subscriptions.
            if (observers[uiContact].isNullOrDisposed()) {
                val observer = contactsSearchInteractor.observePresence(uiContact.jid)
                    .map { uiPresenceDataMapper.toUiPresenceStatus(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The safe call skips the update when no view state is available.
                            viewState?.updateContactPresence(uiContact, it)
                        },
                        { logger.error(it, null) }
                    )
                addDisposable(observer)
                observers[uiContact] = observer
            }
        }
    }

    /**
     * Orders contacts by the priority of their best matched field, then by name.
     */
    object ContactsComparator : Comparator<ContactAndMatchedFields> {
        /**
         * A lower number ranks higher; fields that share a number rank the same.
         */
        private val fieldPriorities: Map<ContactAndMatchedFields.Field, Int> = mapOf(
            ContactAndMatchedFields.Field.ALL to 1,
            ContactAndMatchedFields.Field.PHONE to 1,
            ContactAndMatchedFields.Field.NAME to 2,
            ContactAndMatchedFields.Field.PHONETIC_FIRST_NAME to 2,
            ContactAndMatchedFields.Field.PHONETIC_LAST_NAME to 2,
            ContactAndMatchedFields.Field.EMAIL to 3,
            ContactAndMatchedFields.Field.COMPANY to 4,
            ContactAndMatchedFields.Field.DEPARTMENT to 4,
            ContactAndMatchedFields.Field.JOB to 4,
            ContactAndMatchedFields.Field.ADDRESS to 5,
            ContactAndMatchedFields.Field.NOTE to 6
        )

        override fun compare(o1: ContactAndMatchedFields, o2: ContactAndMatchedFields): Int {
            val firstPriority = priorityOf(o1)
            val secondPriority = priorityOf(o2)
            return if (firstPriority == secondPriority) {
                // With equal priority, names are compared without case, so "alice" sorts before
                // "Bob".
                o1.contact.displayName.compareTo(o2.contact.displayName, ignoreCase = true)
            } else {
                // compareTo is used rather than subtraction, so Int.MAX_VALUE priorities cannot
                // overflow.
                firstPriority.compareTo(secondPriority)
            }
        }

        private fun priorityOf(fields: ContactAndMatchedFields): Int {
            // Takes the best match, e.g. fields {EMAIL, NAME} give min(3, 2) = 2. A field missing
            // from the map, or an empty set, gives Int.MAX_VALUE, which sorts last.
            return fields.matchedFields.minOfOrNull { fieldPriorities[it] ?: Int.MAX_VALUE } ?: Int.MAX_VALUE
        }
    }
}
