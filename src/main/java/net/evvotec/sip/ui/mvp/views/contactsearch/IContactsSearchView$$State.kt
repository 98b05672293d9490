/*
 * Acts as the contact search screen toward its presenter: each IContactsSearchView call is wrapped
 * in a command object, passed to the shared mViewCommands queue, then forwarded to every view in
 * mViews. The command's strategy decides what the queue keeps, so a view that attaches later is
 * brought up to date by replaying what was kept. Calls made while no view is attached are only
 * queued. afterApply runs only after at least one view has received the call.
 */
package net.evvotec.sip.ui.mvp.views.contactsearch

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

class `IContactsSearchView$$State` : MvpViewState<IContactsSearchView>(), IContactsSearchView {

    /**
     * beforeApply runs first so the strategy updates the queue before any view sees the call. With
     * no view attached, the loop and afterApply are both skipped, and the call survives only if
     * its strategy queued it. Every method below follows this same sequence.
     */
    override fun clearSearchBar() {
        val command = ClearSearchBarCommand()
        mViewCommands.beforeApply(command)

        // mViews is read into a local once so the null check and the loop work on the same
        // reference.
        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.clearSearchBar()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * SkipStrategy never queues the command, so a keyboard request made while no view is attached
     * is dropped rather than replayed later.
     */
    override fun showKeyboard() {
        val command = ShowKeyboardCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showKeyboard()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The flag is stored in the command's reset field so a replay passes the same value.
     */
    override fun resetSearchResults(isDialpadSearch: Boolean) {
        val command = ResetSearchResultsCommand(isDialpadSearch)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.resetSearchResults(isDialpadSearch)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * AddToEndStrategy appends every update and keeps it. For example, three updates covering two
     * contacts are all replayed, in the same order, to a newly attached view. The queue grows with
     * each call.
     */
    override fun updateContactPresence(contact: UiContact, presenceStatus: UiPresenceStatus) {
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

    override fun hideStartSearchInvitation() {
        val command = HideStartSearchInvitationCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.hideStartSearchInvitation()
            }

            mViewCommands.afterApply(command);
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.hideLoading()
            }

            mViewCommands.afterApply(command);
        }
    }

    override fun showStartSearchInvitation() {
        val command = ShowStartSearchInvitationCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showStartSearchInvitation()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The command takes title before unreadCounter, the reverse of this method's order, and its
     * apply puts them back in method order. Under SkipStrategy the counter is not restored for a
     * view that attaches later.
     */
    override fun setUnreadCounter(unreadCounter: Int, title: String) {
        val command = SetUnreadCounterCommand(title, unreadCounter)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.setUnreadCounter(unreadCounter, title)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The command takes results before query, and apply restores the method's order.
     * AddToEndSingleStrategy keeps only the latest results.
     */
    override fun showSearchResults(query: String, results: List<Any>) {
        val command = ShowSearchResultsCommand(results, query)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showSearchResults(query, results)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of the same kind before adding
     * this one, so a replay shows only the last call.
     */
    inner class ClearSearchBarCommand : ViewCommand<IContactsSearchView>("clearSearchBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.clearSearchBar()
        }
    }
    inner class ShowKeyboardCommand : ViewCommand<IContactsSearchView>("showKeyboard", SkipStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.showKeyboard()
        }
    }
    inner class ResetSearchResultsCommand(val reset: Boolean) : ViewCommand<IContactsSearchView>("resetSearchResults", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.resetSearchResults(reset)
        }
    }
    inner class UpdateContactPresenceCommand(val contact: UiContact, val status: UiPresenceStatus) : ViewCommand<IContactsSearchView>("updateContactPresence", AddToEndStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.updateContactPresence(contact, status)
        }
    }
    inner class HideStartSearchInvitationCommand : ViewCommand<IContactsSearchView>("hideStartSearchInvitation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.hideStartSearchInvitation()
        }
    }
    inner class HideLoadingCommand : ViewCommand<IContactsSearchView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.hideLoading()
        }
    }
    inner class ShowStartSearchInvitationCommand : ViewCommand<IContactsSearchView>("showStartSearchInvitation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.showStartSearchInvitation()
        }
    }
    inner class SetUnreadCounterCommand(val title: String, val unreadCounter: Int) : ViewCommand<IContactsSearchView>("setUnreadCounter", SkipStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.setUnreadCounter(unreadCounter, title)
        }
    }
    inner class ShowSearchResultsCommand(val results: List<Any>, val query: String) : ViewCommand<IContactsSearchView>("showSearchResults", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IContactsSearchView) {
            mvpView.showSearchResults(query, results)
        }
    }
}
