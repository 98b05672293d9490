/*
 * Finds a recipient for a company SMS chat. onFirstViewAttach loads the groups a chat can be sent
 * from and selects the first. The view feeds query text into onQueryChange, and the adapter
 * callbacks lead to onPhoneSelected, which creates the chat in the selected group and opens it.
 * selectedGroup links group loading to that last step; until groups load it is null, and picking a
 * phone only shows an error.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor
import net.evvotec.sip.ui.adapters.contacts.SmsContactsAdapter
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi
import net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions
import net.evvotec.sip.ui.mvp.views.ISearchCompanySmsContactsView

/** Searches contacts for a company SMS recipient and opens the chat from the chosen group. */
@InjectViewState
class SearchCompanySmsContactsPresenter(component: ManageChatComponent?) :
    BasePresenter<ISearchCompanySmsContactsView>(), SmsContactsAdapter.ICallback {

    @Inject
    lateinit var smsRecipientsInteractor: ISmsRecipientsInteractor
    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper
    @Inject
    lateinit var companySmsContactsScreenTransitions: CompanySmsContactsScreenTransitions

    /**
     * Mapped UI groups in load order; also the list the group chooser shows.
     */
    private var groups: List<CompanySmsGroupUi> = emptyList()

    /** The group the chat is sent from; the first loaded group until the user picks another. */
    var selectedGroup: CompanySmsGroupUi? = null

    init {
        component?.let {
            it.injectSearchCompanySmsContactsPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        addDisposable(
            smsRecipientsInteractor.loadChannelContacts()
                .map { loaded -> loaded.map { CompanySmsMapper.toCompanySmsGroupUi(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    groups = loaded
                    // Null when no groups load, which leaves the group name unset.
                    selectedGroup = loaded.firstOrNull()
                    // The flag tells the view whether there is a choice to make: three groups give
                    // true, one gives false.
                    selectedGroup?.let { viewState.setGroupName(it.name, loaded.size > 1) }
                }, { viewState.showError(R.string.open_chat_failed) })
        )
    }

    fun onChooseGroupClicked() {
        // indexOf gives -1 while no group is selected.
        viewState.showGroupChooseDialog(groups.indexOf(selectedGroup), groups)
    }

    /** Each query shows the matching contacts and, when the text is a number, that number. */
    fun onQueryChange(queries: Observable<CharSequence>) {
        // Skipped without injection, because the lateinit interactor and mapper would be unset.
        if (!injected) return
        addDisposable(
            searchSmsContacts(queries, smsRecipientsInteractor, contactsDataMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (query, contacts) ->
                    val phone = smsRecipientsInteractor.searchMatchingPhone(query).orElse(null)
                    viewState.setData(contacts)
                    viewState.setPhone(phone)
                    // A matching number counts as a result. A number-like query with no contacts
                    // still shows the list with that number, and the empty view appears only when
                    // both are missing.
                    viewState.setListVisible(contacts.isNotEmpty() || phone != null)
                    viewState.setEmptyViewVisible(contacts.isEmpty() && phone == null)
                }, { viewState.showError(R.string.open_chat_failed) })
        )
    }

    override fun onContactsSelected(typedPhone: String, selectedContacts: Collection<UiContact>) {
        // Only the first selected contact is used; an empty selection does nothing.
        val contact = selectedContacts.firstOrNull() ?: return
        // Exactly one phone opens the chat at once. Any other count goes to the chooser, titled
        // with the display name or else the typed text.
        if (contact.phones.size == 1) onPhoneSelected(contact.phones.first())
        else viewState.showNumberChooserDialog(contact.displayName ?: typedPhone, contact.phones)
    }

    override fun onAddToContact(typedPhone: UiPhone) {
        viewState.startContactCreation(typedPhone.number)
    }

    /** Opens the company SMS chat with this number from the selected group. */
    override fun onPhoneSelected(phone: UiPhone) {
        // Without a selected group the error is shown and no chat is created.
        val group = selectedGroup ?: return viewState.showError(R.string.open_chat_failed)
        addDisposable(
            smsRecipientsInteractor.createContact(group.id, phone.number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chat ->
                    companySmsContactsScreenTransitions.onDone()
                    // The transition runs before the chat opens; a failed creation does neither.
                    viewState.startChat(chat.jid)
                }, { viewState.showError(R.string.open_chat_failed) })
        )
    }
}
