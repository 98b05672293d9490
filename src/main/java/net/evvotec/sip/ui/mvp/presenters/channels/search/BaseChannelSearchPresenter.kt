package net.evvotec.sip.ui.mvp.presenters.channels.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.content.ContentRequestProcessorProvider
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.channels.search.IBaseChannelSearchView

/**
 * Base of the search-over-channels tabs: the search progress streams (primary: recent chats,
 * secondary: public channels, tertiary: contacts), opening a found item and its presence.
 */
abstract class BaseChannelSearchPresenter<T : IBaseChannelSearchView> : BasePresenter<T>() {

    @Inject
    lateinit var channelSearchInteractor: IChannelSearchInteractor

    @Inject
    lateinit var progressSubjects: ContentRequestProcessorProvider

    @Inject
    lateinit var foundChannelsMapper: FoundChannelsMapper

    @Inject
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    @Inject
    lateinit var analyticsHelper: SearchOverChannelsAnalyticsHelper

    /** A contact opens its card, any other item its chat. */
    open fun onFoundChannelClicked(item: UiFoundChannelItem.FoundChannel) {
        if (item is UiFoundChannelItem.FoundChannel.Contact) {
            viewState.startContactScreen(item.uri)
        } else {
            item.jid?.let { viewState.startChatScreen(it) }
        }
    }

    fun onChannelClicked(item: UiFoundChannelItem.FoundChannel) = onFoundChannelClicked(item)

    /** Shows the item's presence as it changes, while the presenter lives; items without presence are skipped. */
    fun loadChannelDetails(item: UiFoundChannelItem.FoundChannel) {
        val jid = item.jid
        if (item.hasPresence && jid != null) {
            channelSearchInteractor.observePresence(jid)
                .ofType(Presence::class.java)
                .map { UiPresenceDataMapper.toUiPresence(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.updatePresence(item, it) }, { })
                .addToDisposables()
        }
    }

    fun Disposable.addToDisposables() = addDisposable(this)

    /** Subscribes to an RxJava 1 stream; disposing the result unsubscribes. */
    fun <R> rx.Observable<R>.bind(onError: (Throwable) -> Unit, onNext: (R) -> Unit): Disposable =
        subscribe({ onNext(it) }, { onError(it) }).let { subscription -> Disposables.fromAction { subscription.unsubscribe() } }
}
