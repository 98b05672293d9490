/*
 * Presents a searchable list of chats and contacts to choose from, driving an IChatsChooserView.
 * getChatsAndUsersQuery loads chat history and contacts from the interactor, turns both into
 * UiChatDisplayInfo entries and caches the combined list in cachedChats; later calls return that
 * cache. queryLocalHistory shows the whole list, while listenMessageField filters it by the search
 * text on each edit. Both run the query on the io scheduler and deliver to onChatsFound or onError
 * on the main thread. They share queryObserver, so starting a query disposes the one before it.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.interactors.main.IChatsChooserInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.ui.mvp.model.chat.UiChatDisplayInfo
import net.evvotec.sip.ui.mvp.model.chat.createChatNameFromContacts
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatDisplayInfoMapper
import net.evvotec.sip.ui.mvp.views.IChatsChooserView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

@InjectViewState
class ChatsChooserPresenter(
    mainComponent: MainComponent?,
    val shouldWriteAnyContact: Boolean
) : BasePresenter<IChatsChooserView>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var mInteractor: IChatsChooserInteractor

    @Inject
    lateinit var mChatDisplayInfoMapper: ChatDisplayInfoMapper

    /**
     * The newest load or search subscription, disposed before the next one starts so that an older
     * result cannot reach the view after a newer query begins.
     */
    var queryObserver: Disposable? = null

    /**
     * Unfiltered list from the first successful load; nothing here clears it, so once set every
     * query is answered from it.
     */
    var cachedChats: List<UiChatDisplayInfo>? = null

    private val logger: ILogger by lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    init {
        logger.info("[ChatsChooserPresenter]")
        // Without a component nothing is injected, so the lateinit fields must not be touched.
        // getChatsAndUsersQuery checks injected for this reason.
        if (mainComponent != null) {
            mainComponent.inject(this)
            injected = true
        }
    }

    /**
     * A null or empty list shows the empty view and hides the list; a non-empty list does the
     * reverse.
     */
    fun onChatsFound(list: List<UiChatDisplayInfo>?) {
        viewState?.let { view ->
            view.setData(list ?: emptyList<UiChatDisplayInfo>())
            view.setEmptyViewVisible(!(list != null && list.isNotEmpty()))
            view.setListVisible(list != null && list.isNotEmpty())
        }
    }

    fun onError(throwable: Throwable) {
        logger.error(throwable, null)
        viewState?.let { view ->
            view.setData(emptyList<UiChatDisplayInfo>())
            view.setEmptyViewVisible(true)
            view.setListVisible(false)
        }
    }

    fun listenMessageField(observable: Observable<TextViewTextChangeEvent>) {
        val observer = observable.subscribe({ event ->
            viewState?.setClearSearchVisible(event.count > 0)
            // A change that removes characters and adds none reloads the unfiltered list; any
            // other change filters by the field's whole current text.
            if (event.before > 0 && event.count == 0) {
                queryLocalHistory()
            } else {
                val query = event.text.toString()
                RxExtensions.disposeSafely(queryObserver)
                val searchObserver = getChatsAndUsersQuery()
                    .map { chats -> chats.filter { it.name.contains(query, true) } }
                    .subscribeOn(Rx2Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onChatsFound, ::onError)
                addDisposable(searchObserver)
                queryObserver = searchObserver
            }
        }, { e ->
            logger.error(e, null)
            queryLocalHistory()
        })
        addDisposable(observer)
    }

    fun queryLocalHistory() {
        RxExtensions.disposeSafely(queryObserver)
        val observer = getChatsAndUsersQuery()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onChatsFound, ::onError)
        addDisposable(observer)
        queryObserver = observer
    }

    /** The search field's clear control: the field is emptied, which shows the full list. */
    fun clearSearch() = viewState.clearSearch()

    /**
     * The first attach starts with the clear control hidden and the unfiltered list.
     */
    override fun onFirstViewAttach() {
        viewState?.setClearSearchVisible(false)
        queryLocalHistory()
    }

    fun getChatsAndUsersQuery(): Single<List<UiChatDisplayInfo>> {
        // Without injection the interactor cannot be used, so the cache or an empty list is
        // returned instead.
        if (injected && cachedChats == null) {
            val chats = mInteractor.getCachedChatsHistory(shouldWriteAnyContact).map { chatsMap: Map<Chat, List<Contact>> ->
                chatsMap
                    .filterKeys { !it.isHidden }
                    .toSortedMap { first, second -> first.jid.compareTo(second.jid) }
                    .map { (chat, chatContacts) ->
                        val currentUserId = mInteractor.getCurrentUserJid()
                        var contacts = chatContacts
                        // One-to-one chats do not list the current user among their contacts
                        if (!chat.isGroup && !chat.isSms && !currentUserId.isNullOrBlank()) {
                            contacts = contacts.filterNot { it.extractJid() == currentUserId }
                        }
                        when {
                            chat.isSms -> UiChatDisplayInfo(
                                chat.jid,
                                chat.name?.takeIf { it.isNotEmpty() }?.let { PhoneUtils.formatPhoneNumber(it, "US") }
                                    ?: createChatNameFromContacts(contacts),
                                null,
                                R.drawable.ic_conversations_avatar
                            )
                            chat.isGroup -> UiChatDisplayInfo(
                                chat.jid,
                                chat.name?.takeIf { it.isNotEmpty() } ?: createChatNameFromContacts(contacts),
                                null,
                                R.drawable.ic_conversations_avatar
                            )
                            // A one-to-one chat gets the contact's jid as its id, or "" if there
                            // is none. Chats left with no contacts are dropped.
                            contacts.isNotEmpty() -> {
                                val contact = contacts[0]
                                UiChatDisplayInfo(
                                    contact.extractJid() ?: "",
                                    contact.displayName,
                                    contact.getAvatarUrl(),
                                    R.drawable.ic_main_avatar
                                )
                            }
                            else -> null
                        }
                    }
                    .filterNotNull()
            }
            val users = mInteractor.getContactsWithChat(shouldWriteAnyContact)
                .map(mChatDisplayInfoMapper::toUiChatDisplayInfoList)
            // Concatenating two Singles always emits two lists, so reduce yields a value and
            // toSingle succeeds; three chats plus two contacts give five entries, chats first.
            return chats.concatWith(users)
                .reduce { first, second -> first + second }
                .toSingle()
                .doOnSuccess { cachedChats = it }
        } else {
            return Single.just(cachedChats ?: emptyList())
        }
    }
}
