/*
 * Turns the text typed in the search field into sorted contact results and keeps the presence of
 * each listed contact up to date. listenSearchString trims and de-duplicates the typed strings,
 * then shares one stream between two subscribers: one switches between the invitation and the
 * results area, the other searches the non-empty queries through contactSearchUiHelper and shows
 * the hits or the empty state. onItemAttached opens one presence subscription per attached contact
 * and records it in itemSubscriptions, so a row that attaches again is not subscribed twice.
 * listenSearchString does nothing unless the component injected the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.contactsearch

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.contactsearch.IContactsSearchView
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The contacts search: each typed string (blank ones show the invitation instead) is searched,
 * results are ordered like the dial-pad search's, and rows on screen follow their contact's
 * presence.
 */
@InjectViewState
class ContactsSearchFragmentPresenter(component: UserComponent?) :
    BasePresenter<IContactsSearchView>() {

    @Inject
    lateinit var contactsSearchInteractor: IContactsSearchInteractor

    @Inject
    lateinit var uiPresenceDataMapper: UiPresenceDataMapper

    @Inject
    lateinit var callingUtils: CallingUtils

    @Inject
    lateinit var contactSearchUiHelper: ContactSearchUiHelper

    @Inject
    lateinit var analyticsParametersStorage: AnalyticsParametersStorageHelper

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts)

    /** Calls from the result rows are placed only while this is true. */
    var callEnabled = true

    /** The live presence subscription of each row on screen. */
    val itemSubscriptions = mutableMapOf<UiContact, Disposable>()

    /**
     * Without a component the lateinit fields stay unset and injected stays false, which
     * listenSearchString checks before doing anything.
     */
    init {
        if (component != null) {
            component.injectContactsSearchFragmentPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        viewState.showStartSearchInvitation()
        viewState.showKeyboard()
    }

    fun listenSearchString(searchStrings: Observable<CharSequence>) {
        if (!injected) return
        // Trimming before distinctUntilChanged makes "ann" and "ann " one query; share lets both
        // subscriptions below read a single upstream subscription.
        val queries = searchStrings.map { it.toString().trim() }.distinctUntilChanged().share()
        unsubscribeOnDetach(
            queries.observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it.isEmpty()) {
                    viewState.resetSearchResults(false)
                    viewState.showStartSearchInvitation()
                } else {
                    viewState.hideStartSearchInvitation()
                }
            }
        )
        // Only non-empty queries reach the search, so clearing the field never starts a search and
        // only brings the invitation back.
        unsubscribeOnDetach(
            contactSearchUiHelper.findAndSort(
                queries.filter { it.isNotEmpty() },
                DialPadSearchFragmentPresenter.ContactsComparator,
                true
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState.hideLoading()
                        // An empty hit list resets the results with true, unlike the reset with
                        // false that follows a cleared field.
                        if (it.foundContacts.isEmpty()) {
                            viewState.resetSearchResults(true)
                        } else {
                            viewState.showSearchResults(it.searchString, it.foundContacts)
                        }
                    },
                    { logger.error(it, null) }
                )
        )
    }

    fun onItemAttached(uiContact: UiContact) {
        // A contact that is not a valid AD contact gets no presence, and a contact whose entry in
        // itemSubscriptions is still live is not subscribed again.
        if (!uiContact.isValidADContact || !itemSubscriptions[uiContact].isNullOrDisposed()) return
        val observer = contactsSearchInteractor.observePresence(uiContact.jid)
            .map { uiPresenceDataMapper.toUiPresenceStatus(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewState.updateContactPresence(uiContact, it) },
                { logger.error(it, null) }
            )
        addDisposable(observer)
        // The check above reads this entry; entries are never removed here, so a disposed one is
        // replaced on the next attach.
        itemSubscriptions[uiContact] = observer
    }
}
