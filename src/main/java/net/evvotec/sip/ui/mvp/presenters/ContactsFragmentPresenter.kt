/*
 * On first attach, runs one search with an empty query and a comparator that ranks every contact
 * equal. It groups the results into favourite, personal and server sections, then lets
 * refreshState build the list the view shows. refreshState takes its sections from
 * ContactsCallable, leaves out the conversations section, removes duplicates, sorts by lower-cased
 * name and buckets the contacts by initial. A failed load hides the list and shows the error
 * message in its place. Presence is followed on demand: each valid colleague gets one subscription
 * the first time its row attaches, and updates go to the view for that contact.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.list.ListContactsGroup
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.views.IContactsFragmentView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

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

    @Inject
    lateinit var contactsSearchInteractor: IContactsSearchInteractor

    @Inject
    lateinit var uiPresenceDataMapper: UiPresenceDataMapper

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts)

    /** The presence followed for each colleague shown, by jid. */
    private val presenceSubscriptions = HashMap<String, Disposable>()

    /** Contacts by section; null until the first load. */
    var contactsByGroup: MutableMap<ListContactsGroup, List<UiContact>>? = null

    /** Contacts with unread messages, shown as the conversations section. */
    var conversations: List<UiContact>? = null

    /**
     * This filter is handed to the view with each contact list, so a change shows on the next
     * refreshState.
     */
    var filter: ListContactsFilter = ListContactsFilter.ALL

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection the helpers are unset, so the load never starts.
        if (!injected) return
        viewState.setListLoading(true)
        // The search helper must have the features helper set before findAndSort runs.
        contactSearchUiHelper.chatFeaturesHelper = chatFeaturesHelper
        // A comparator that returns 0 for every pair leaves the ordering to refreshState, which
        // sorts by name.
        addDisposable(
            contactSearchUiHelper.findAndSort(
                Observable.just(""), Comparator { _, _ -> 0 }, chatFeaturesHelper.isGroupAndSingleMessagingEnabled
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    contactsByGroup = result.foundContacts.groupBy { it.group() }.toMutableMap()
                    // Each result replaces contactsByGroup rather than merging into it.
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
        // distinct drops repeated equal entries across sections. Before the first load
        // contactsByGroup is null, so conversations becomes null too.
        conversations = contactsByGroup?.values?.flatten()?.filter { it.counter > 0 }?.distinct()
    }

    /** Shows the contacts that pass the filter, by first letter of their name ('#' for none). */
    @Suppress("UNCHECKED_CAST")
    fun refreshState() {
        val byGroup = ContactsCallable(this, 0).call() as Map<ListContactsGroup, List<UiContact>>
        // Names sort without regard to case, and sortedBy puts null names first. The sorted map
        // keeps the keys in character order, so '#' comes before the letters. For example, "bob",
        // "Anna", "7even" and an unnamed contact give '#': unnamed, 7even; 'A': Anna; 'B': bob.
        val byLetter = byGroup.filterKeys { it != ListContactsGroup.CONVERSATIONS }.values.flatten().distinct()
            .sortedBy { it.displayName?.lowercase() }
            .groupByTo(sortedMapOf()) { it.displayName?.firstOrNull()?.uppercaseChar()?.takeIf(Char::isLetter) ?: '#' }
        // Loading is turned off and the error view hidden before the list shows, so a reload after
        // an error clears it.
        viewState.setListLoading(false)
        viewState.setErrorViewVisible(false)
        viewState.setListViewVisible(true)
        viewState.setContacts(byLetter, filter)
    }

    fun onContactClicked(contact: UiContact) = viewState.startContactActivity(contact.uri)

    /** A colleague's row shows: its presence follows the colleague's from then on. */
    fun onItemAttached(uiContact: UiContact) {
        // Only valid colleague contacts are followed, and only once per jid, so attaching the same
        // row again adds no second subscription.
        if (!uiContact.isValidADContact || presenceSubscriptions.containsKey(uiContact.jid)) return
        // The disposable is kept in two places: in the map, which marks the jid as followed, and
        // with the presenter's disposables.
        presenceSubscriptions[uiContact.jid] = contactsSearchInteractor.observePresence(uiContact.jid)
            .map { uiPresenceDataMapper.toUiPresenceStatus(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.updateContactPresence(uiContact, it) }, { logger.error(it, null) })
            .also(::addDisposable)
    }

    /**
     * Favourite wins over type, so a favourite personal contact goes to FAVORITES. The personal,
     * mobile and O365 personal types go to PERSONAL, and every other type goes to SERVER.
     */
    private fun UiContact.group(): ListContactsGroup = when {
        isFavorite -> ListContactsGroup.FAVORITES
        type == UiContact.Type.PERSONAL_CONTACT || type == UiContact.Type.MOBILE_CONTACT ||
            type == UiContact.Type.O365_PERSONAL -> ListContactsGroup.PERSONAL
        else -> ListContactsGroup.SERVER
    }
}
