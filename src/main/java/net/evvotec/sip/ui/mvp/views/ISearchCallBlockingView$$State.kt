/*
 * Two AddToEndSingle commands back the call blocking search screen: one for the no-result notice
 * and one for the result list. Each override records its command, then forwards the call to every
 * attached view through a local copy of mViews.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import net.evvotec.sip.domain.model.callhistory.CallLogRecord

/** Each call reaches the attached views; only the latest of each command is kept for later ones. */
class `ISearchCallBlockingView$$State` : MvpViewState<ISearchCallBlockingView>(), ISearchCallBlockingView {

    override fun showNoResult(show: Boolean) {
        val command = ShowNoResultCommand(show)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showNoResult(show)
        mViewCommands.afterApply(command)
    }

    /**
     * Example: results [r1, r2], then an empty list, both before any view attaches. Only the
     * empty-list command is kept and replayed. showNoResult is a separate command class, so its
     * latest value is not touched.
     */
    override fun showSearchResults(records: List<CallLogRecord>) {
        val command = ShowSearchResultsCommand(records)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views.isNullOrEmpty()) return
        for (view in views) view.showSearchResults(records)
        mViewCommands.afterApply(command)
    }

    inner class ShowNoResultCommand(val show: Boolean) :
        ViewCommand<ISearchCallBlockingView>("showNoResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCallBlockingView) = view.showNoResult(show)
    }

    inner class ShowSearchResultsCommand(val records: List<CallLogRecord>) :
        ViewCommand<ISearchCallBlockingView>("showSearchResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchCallBlockingView) = view.showSearchResults(records)
    }
}
