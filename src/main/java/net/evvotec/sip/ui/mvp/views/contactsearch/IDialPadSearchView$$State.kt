/*
 * Queues and forwards the dial pad search screen's calls: each call becomes a command, goes
 * through mViewCommands and reaches every attached view, and kept commands are replayed to views
 * that attach later. Null results, query, pattern, contact and status pass through unchanged, both
 * to live views and into stored commands.
 */
package net.evvotec.sip.ui.mvp.views.contactsearch

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import java.util.regex.Pattern

class `IDialPadSearchView$$State` : MvpViewState<IDialPadSearchView>(), IDialPadSearchView{

    /**
     * AddToEndSingleStrategy keeps only the latest results, query and pattern, so a view that
     * attaches later gets just the last search; the Pattern object is stored as given.
     */
    override fun showSearchResults(results: List<*>?, query: String?, pattern: Pattern?) {
        val command = ShowSearchResultsCommand(results, query, pattern)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showSearchResults(results, query, pattern)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Reset and results are separate kinds under AddToEndSingleStrategy, so the queue can hold one
     * of each and replays them in the order they were last added.
     */
    override fun resetSearchResults() {
        val command = ResetSearchResultsCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.resetSearchResults()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * AddToEndStrategy keeps every update, nulls included, and replays all of them in order to a
     * newly attached view.
     */
    override fun updateContactPresence(contact: UiContact?, presenceStatus: UiPresenceStatus?) {
        val command = UpdateContactPresenceCommand(contact, presenceStatus)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.updateContactPresence(contact, presenceStatus)
            }

            mViewCommands.afterApply(command);
        }
    }

    inner class ShowSearchResultsCommand(
            val results: List<*>?,
            val query: String?, val pattern: Pattern?)
        : ViewCommand<IDialPadSearchView>("showSearchResults", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IDialPadSearchView) {
            mvpView.showSearchResults(results, query, pattern)
        }
    }

    inner class ResetSearchResultsCommand
        : ViewCommand<IDialPadSearchView>("resetSearchResults", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IDialPadSearchView) {
            mvpView.resetSearchResults()
        }
    }

    inner class UpdateContactPresenceCommand(
            val contact: UiContact?, val status: UiPresenceStatus?)
        : ViewCommand<IDialPadSearchView>("updateContactPresence", AddToEndStrategy::class.java) {
        override fun apply(mvpView: IDialPadSearchView) {
            mvpView.updateContactPresence(contact, status)
        }
    }

}
