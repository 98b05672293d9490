/*
 * Finds a recipient for a plain SMS chat. The view hands its query stream to observeSearchQuery,
 * and each result fills the list with the found contacts and any matching typed number. The
 * adapter callbacks end in onPhoneSelected, which looks up the chat for the number and opens it.
 * searchSmsContacts at the end of the file builds the search stream for both this presenter and
 * SearchCompanySmsContactsPresenter.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor
import net.evvotec.sip.ui.adapters.contacts.SmsContactsAdapter
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions
import net.evvotec.sip.ui.mvp.views.ISearchSmsView

/** Searches contacts for an SMS recipient and opens the SMS chat with the chosen number. */
@InjectViewState
class SearchSmsRecipientsPresenter(component: ManageChatComponent?) :
    BasePresenter<ISearchSmsView>(), SmsContactsAdapter.ICallback {

    @Inject
    lateinit var smsRecipientsInteractor: ISmsRecipientsInteractor
    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper
    @Inject
    lateinit var smsContactsScreenTransitions: SmsContactsScreenTransitions

    /**
     * Injection runs only with a component; injected records whether it did.
     */
    init {
        component?.let {
            it.injectSearchSmsRecipientsPresenter(this)
            injected = true
        }
    }

    /** Each query shows the matching contacts and, when the text is a number, that number. */
    fun observeSearchQuery(queries: Observable<CharSequence>) {
        // Each call adds another subscription, and results are applied on the main thread.
        addDisposable(
            searchSmsContacts(queries, smsRecipientsInteractor, contactsDataMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (query, contacts) ->
                    val phone = smsRecipientsInteractor.searchMatchingPhone(query).orElse(null)
                    viewState.setData(contacts)
                    viewState.setPhone(phone)
                    // Either contacts or a matching number keeps the list visible. A query such as
                    // "zz" with neither shows only the empty view.
                    viewState.setListVisible(contacts.isNotEmpty() || phone != null)
                    viewState.setEmptyViewVisible(contacts.isEmpty() && phone == null)
                }, { viewState.showError(R.string.open_chat_failed) })
        )
    }

    override fun onContactsSelected(typedPhone: String, selectedContacts: Collection<UiContact>) {
        // Only the first selected contact is used; an empty selection does nothing.
        val contact = selectedContacts.firstOrNull() ?: return
        // A single phone skips the chooser; any other count opens it, titled with the display name
        // or else the typed text.
        if (contact.phones.size == 1) onPhoneSelected(contact.phones.first())
        else viewState.showNumberChooserDialog(contact.displayName ?: typedPhone, contact.phones)
    }

    override fun onAddToContact(typedPhone: UiPhone) {
        viewState.startContactCreation(typedPhone.number)
    }

    override fun onPhoneSelected(phone: UiPhone) {
        // lookupContact answers with the chat's jid, and a failure shows the open-chat error.
        addDisposable(
            smsRecipientsInteractor.lookupContact(phone.number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jid ->
                    smsContactsScreenTransitions.onFinish()
                    // The screen is finished before the chat starts.
                    viewState.startSmsChat(jid)
                }, { viewState.showError(R.string.open_chat_failed) })
        )
    }
}

/**
 * Each trimmed query with the contacts it finds, as UI contacts; a newer query drops the older search.
 * The text view's changes are watched from the main thread, as the view asks, and searched on io.
 */
internal fun searchSmsContacts(
    queries: Observable<CharSequence>,
    interactor: ISmsRecipientsInteractor,
    mapper: UiContactsDataMapper
): Flowable<Pair<String, List<UiContact>>> =
    queries.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map { it.toString().trim() }
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { query -> interactor.searchContacts(query).map { found -> query to found.map { mapper.toUiContact(it) } } }
