/*
 * Drives the people tab of the search. It pairs the contacts search progress (the tertiary
 * subject) with the recent-chats progress (the primary subject), and foundChannelsMapper turns
 * each pair into an observable of results. The view then shows a placeholder, a list or the
 * empty-query state. For each found channel in a list, loadChannelDetails is called after the list
 * reaches the view. The presenter subscribes to nothing unless a component injected it.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundContactsChannelsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/** The people tab of the search: contacts found, with their chats and presence. */
@InjectViewState
class FoundContactsChannelsPresenter(component: MainComponent?) :
    BaseChannelSearchPresenter<IFoundContactsChannelsView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging.Search)

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        // Emits only after both streams have emitted once, then again on each change of either.
        // flatMap does not cancel the results of an earlier pair, so they can still arrive after a
        // newer pair.
        Observable.combineLatest(progressSubjects.tertiary.progress, progressSubjects.primary.progress) { contacts, recent -> contacts to recent }
            .flatMap { (contacts, recent) ->
                foundChannelsMapper.buildFoundChannelsByContactsAndRecentChats(contacts, recent, channelSearchInteractor.getCurrentUserJid())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is FoundUiChannelsResult.Started -> viewState.showResult(listOf(UiFoundChannelItem.Placeholder), false, true)
                        is FoundUiChannelsResult.List -> {
                            viewState.showResult(it.channels.toList(), false, false)
                            // One details request goes out per FoundChannel item. Placeholders and
                            // other item kinds are skipped.
                            it.channels.filterIsInstance<UiFoundChannelItem.FoundChannel>().forEach(::loadChannelDetails)
                        }
                        is FoundUiChannelsResult.NoQuery -> viewState.showResult(emptyList(), true, false)
                    }
                },
                {
                    // An error ends this subscription, so later progress no longer updates the
                    // tab.
                    logger.error(it)
                    viewState.showError(R.string.search_channel_failed)
                }
            ).addToDisposables()
    }
}
