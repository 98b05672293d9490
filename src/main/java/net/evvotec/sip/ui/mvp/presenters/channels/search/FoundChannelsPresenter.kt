/*
 * Drives the channel search results tab. It pairs the progress of the channel search (the
 * secondary subject) with the recent-chats search (the primary subject), turns each pair into a
 * started, no-query or list result and shows it. Joining a channel goes through the interactor
 * behind a progress dialog. The interactor's added-to-chats and user-removed events keep each
 * row's joined mark in step. The presenter subscribes to nothing unless a component injected it,
 * and every subscription is added to the presenter's disposables, with view calls made on the main
 * thread.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.xmpp.gateways.ChatSearchCallable
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundChannelsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/** The channels tab of the search: found public channels and recent channels, and joining them. */
@InjectViewState
class FoundChannelsPresenter(component: MainComponent?, private val context: Context) :
    BaseChannelSearchPresenter<IFoundChannelsView>() {

    /**
     * Public so that the companion's onError can log through the presenter it is handed.
     */
    val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging.Search)

    @Inject
    lateinit var foundChannelsSubscriber: FoundChannelsSubscriber

    /**
     * injected becomes true only after inject returns, and onFirstViewAttach checks it before it
     * subscribes to anything.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun onChannelClick(item: UiFoundChannelItem.FoundChannel) = onFoundChannelClicked(item)

    /**
     * On success the dialog is hidden and the row of jid is marked joined. On failure the error is
     * logged, the dialog is hidden and the join error is shown, and the row is not changed.
     */
    fun onJoinClick(jid: String) {
        viewState.showProgressDialog(R.string.channel_joining)
        channelSearchInteractor.joinChannel(jid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.hideProgressDialog()
                    viewState.setChannelJoined(jid, true)
                },
                {
                    logger.error(it)
                    viewState.hideProgressDialog()
                    viewState.showError(R.string.join_channel_failed)
                }
            ).addToDisposables()
    }

    /**
     * Without injection nothing is subscribed, so the tab stays empty.
     */
    override fun onFirstViewAttach() {
        if (!injected) return
        // Both progress streams are paired step by step, as in the top results tab.
        Observable.combineLatest(progressSubjects.secondary.progress, progressSubjects.primary.progress) { channels, recent -> channels to recent }
            .flatMap { (channels, recent) ->
                when {
                    // combineLatest emits only once both streams have emitted, and then again on
                    // each change of either. If either stream is Started, the placeholder shows.
                    // Any other mix of states, such as one result received while the other has
                    // neither started nor finished, falls to Observable.empty, and the view keeps
                    // what it had.
                    channels is ContentRequestProgress.Started || recent is ContentRequestProgress.Started ->
                        Observable.just<FoundUiChannelsResult>(FoundUiChannelsResult.Started)
                    // A channels result that is not a ChannelsRequestResult, or has a null or
                    // empty searchString, counts as no query. For example, a searchString of ""
                    // gives NoQuery, which shows an empty list with the second flag set.
                    channels is ContentRequestProgress.ResultReceived && recent is ContentRequestProgress.ResultReceived ->
                        if ((channels.result as? ChannelsRequestResult)?.searchString.isNullOrEmpty()) {
                            Observable.just<FoundUiChannelsResult>(FoundUiChannelsResult.NoQuery)
                        } else {
                            // ChatSearchCallable is given the recent progress, the current user's
                            // jid, the channels progress and whether group and single messaging
                            // are enabled.
                            val callable = ChatSearchCallable(
                                foundChannelsMapper, recent, channelSearchInteractor.getCurrentUserJid(), channels,
                                chatFeaturesHelper.isGroupAndSingleMessagingEnabled
                            )
                            // fromCallable turns an exception thrown by call(), or by the failing
                            // cast, into an error of the stream, which goes to onError.
                            Observable.fromCallable { callable.call() as FoundUiChannelsResult }
                        }
                    else -> Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The second flag of showResult is true only for NoQuery, and the third only
                    // for Started.
                    when (it) {
                        is FoundUiChannelsResult.Started -> viewState.showResult(listOf(UiFoundChannelItem.Placeholder), false, true)
                        is FoundUiChannelsResult.List -> viewState.showResult(it.channels.toList(), false, false)
                        is FoundUiChannelsResult.NoQuery -> viewState.showResult(emptyList(), true, false)
                    }
                },
                { onError(this, it) }
            ).addToDisposables()

        // Added-to-chats events map to joined = true and removal events map to joined = false.
        // Each then updates the row of that jid.
        Observable.merge(
            channelSearchInteractor.addedToChatsObservable().map { it to true },
            channelSearchInteractor.currentUserRemovedObservable().map { it to false },
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (jid, joined) -> viewState.setChannelJoined(jid, joined) }, { })
            .addToDisposables()
    }

    companion object {
        /** A failed search is logged and shown; the tab keeps its last list. */
        fun onError(presenter: FoundChannelsPresenter, error: Throwable) {
            // Because it lives in the companion, it takes the presenter explicitly to reach the
            // logger and the view state.
            presenter.logger.error(error)
            presenter.viewState.showError(R.string.search_channel_failed)
        }
    }
}
