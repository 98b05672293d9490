/*
 * Follows the chats history stream only between onViewStart and onViewStop, and replaces any
 * earlier subscription on start so that just one is live. Each emission drops hidden and archived
 * chats, wraps the rest as list items, stops the refresh indicator and toggles the empty view.
 * refresh only shows the indicator and asks the interactor to refresh; the indicator is cleared by
 * the next emission or error of the history stream.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem
import net.evvotec.sip.ui.mvp.views.MessagesHistoryView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/** Shows the chats history while the view is started; a refresh asks the interactor again. */
@InjectViewState
class MessagesHistoryPresenter(component: MainComponent?) : BasePresenter<MessagesHistoryView>() {

    @Inject
    lateinit var chatsInteractor: IChatsHistoryInteractor

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)
    private var historyDisposable: Disposable? = null

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun onViewStart() {
        if (!injected) return
        // The old subscription is disposed first, so a second start without a stop doesn't leave
        // two subscriptions updating the view.
        historyDisposable?.dispose()
        // This disposable is held only in historyDisposable and not passed to addDisposable, so
        // onViewStop, also called from onDestroy, is what ends it.
        historyDisposable = chatsInteractor.observeChatsHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ history ->
                val items = history?.chatList.orEmpty().filter { !it.isHidden && !it.isArchived }.map(::ChatHistoryItem)
                viewState.setRefreshing(false)
                viewState.showMessages(items)
                // A null history counts as empty, and so does a history whose chats are all hidden
                // or archived; both show the empty view.
                viewState.setEmptyViewVisible(items.isEmpty())
            }, { error ->
                logger.error(error)
                viewState.setRefreshing(false)
            })
    }

    fun onViewStop() {
        historyDisposable?.dispose()
        historyDisposable = null
    }

    fun onOptionsMenuCreated() {
        viewState.setSearchMenuVisible(true)
    }

    /** [force] comes from the autotests' refresh item; both ask the server again. */
    fun refresh(force: Boolean) {
        // Only the history stream clears the indicator, so a refresh while the view is stopped
        // keeps it shown until the next onViewStart delivers.
        if (!injected) return
        viewState.setRefreshing(true)
        chatsInteractor.refreshChatsHistory()
    }

    override fun onDestroy() {
        onViewStop()
        super.onDestroy()
    }
}
