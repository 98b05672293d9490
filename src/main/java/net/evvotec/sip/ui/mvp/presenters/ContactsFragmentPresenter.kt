package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.list.ListContactsGroup
import net.evvotec.sip.ui.mvp.views.IContactsFragmentView

/**
 * The contacts tab: loads every contact (an empty search), keeps them by list section, and shows
 * those that pass [filter], indexed by the first letter of their name.
 */
@InjectViewState
class ContactsFragmentPresenter(component: MainComponent?) : BasePresenter<IContactsFragmentView>() {

    @Inject
    lateinit var contactSearchUiHelper: ContactSearchUiHelper

    @Inject
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    /** Contacts by section; null until the first load. */
    var contactsByGroup: MutableMap<ListContactsGroup, List<UiContact>>? = null

    /** Contacts with unread messages, shown as the conversations section. */
    var conversations: List<UiContact>? = null

    var filter: ListContactsFilter = ListContactsFilter.ALL

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        viewState.setListLoading(true)
        contactSearchUiHelper.chatFeaturesHelper = chatFeaturesHelper
        addDisposable(
            contactSearchUiHelper.findAndSort(
                Observable.just(""), Comparator { _, _ -> 0 }, chatFeaturesHelper.isGroupAndSingleMessagingEnabled
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    contactsByGroup = result.foundContacts.groupBy { it.group() }.toMutableMap()
                    refreshState()
                }, { error ->
                    viewState.setListLoading(false)
                    viewState.setListViewVisible(false)
                    viewState.setErrorViewText(error.message ?: error.toString())
                    viewState.setErrorViewVisible(true)
                })
        )
    }

    /** Conversations: the loaded contacts that have unread messages. */
    fun syncConversations() {
        conversations = contactsByGroup?.values?.flatten()?.filter { it.counter > 0 }?.distinct()
    }

    /** Shows the contacts that pass the filter, by first letter of their name ('#' for none). */
    @Suppress("UNCHECKED_CAST")
    fun refreshState() {
        val byGroup = ContactsCallable(this, 0).call() as Map<ListContactsGroup, List<UiContact>>
        val byLetter = byGroup.filterKeys { it != ListContactsGroup.CONVERSATIONS }.values.flatten().distinct()
            .sortedBy { it.displayName?.lowercase() }
            .groupByTo(sortedMapOf()) { it.displayName?.firstOrNull()?.uppercaseChar()?.takeIf(Char::isLetter) ?: '#' }
        viewState.setListLoading(false)
        viewState.setErrorViewVisible(false)
        viewState.setListViewVisible(true)
        viewState.setContacts(byLetter, filter)
    }

    fun onContactClicked(contact: UiContact) = viewState.startContactActivity(contact.uri)

    private fun UiContact.group(): ListContactsGroup = when {
        isFavorite -> ListContactsGroup.FAVORITES
        type == UiContact.Type.PERSONAL_CONTACT || type == UiContact.Type.MOBILE_CONTACT ||
            type == UiContact.Type.O365_PERSONAL -> ListContactsGroup.PERSONAL
        else -> ListContactsGroup.SERVER
    }
}
