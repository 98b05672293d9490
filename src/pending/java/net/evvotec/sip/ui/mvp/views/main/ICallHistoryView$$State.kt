package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Stands in for every ICallHistoryView. Each call is wrapped in a command object and forwarded to
 * each view in s. Nothing is forwarded while s is null or empty.
 */
class `ICallHistoryView$$State` : MvpViewState<ICallHistoryView>(), ICallHistoryView {

    /**
     * AddToEndSingleStrategy keeps only the latest refresh flag for replay, so a view that
     * attaches later sees only the current state.
     */
    inner class SetIsRefreshingCommand(val isRefreshing: Boolean) :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.setIsRefreshing(isRefreshing)
        }
    }

    override fun setIsRefreshing(isRefreshing: Boolean) {
        val command = SetIsRefreshingCommand(isRefreshing)
        // The command goes to mViewCommands.b before s is checked, so it is handed over even when
        // no view receives the call.
        mViewCommands.b(command)

        // When s holds no view, the method returns here and skips both the forwarding and
        // mViewCommands.a.
        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setIsRefreshing(isRefreshing)
        }

        // mViewCommands.a is reached only after every view in s has been called.
        mViewCommands.a(command)
    }

    inner class SetCallHistoryTabsCommand(val visible: Boolean) :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.setCallHistoryTabs(visible)
        }
    }

    override fun setCallHistoryTabs(visible: Boolean) {
        val command = SetCallHistoryTabsCommand(visible)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.setCallHistoryTabs(visible)
        }

        mViewCommands.a(command)
    }


    /**
     * Only the newest list is kept for replay. The command holds the list it was given, not a
     * copy.
     */
    inner class UpdateCallHistoryCommand(val callHistory: List<*>) :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.updateCallHistory(callHistory)
        }
    }

    override fun updateCallHistory(mixedEntries: List<*>) {
        val command = UpdateCallHistoryCommand(mixedEntries)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.updateCallHistory(mixedEntries)
        }

        mViewCommands.a(command)
    }

    inner class InvalidateCallHistoryCommand() :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.invalidateCallHistory()
        }
    }

    override fun invalidateCallHistory() {
        val command = InvalidateCallHistoryCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.invalidateCallHistory()
        }

        mViewCommands.a(command)
    }


    /**
     * OneExecutionStateStrategy runs a tab change once and does not replay it to a view that
     * attaches later.
     */
    inner class OnCallsTabChangedCommand(val tab: CallHistoryFragment.CallsTab) :
        ViewCommand<ICallHistoryView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.onCallsTabChanged(tab)
        }
    }

    override fun onCallsTabChanged(tab: CallHistoryFragment.CallsTab) {
        val command = OnCallsTabChangedCommand(tab)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.onCallsTabChanged(tab)
        }

        mViewCommands.a(command)
    }


    inner class OnPageChangedCommand :
        ViewCommand<ICallHistoryView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.onPageChanged()
        }
    }

    override fun onPageChanged() {
        val command = OnPageChangedCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.onPageChanged()
        }

        mViewCommands.a(command)
    }

    /**
     * Show and hide use separate command types. Under AddToEndSingleStrategy both can be kept at
     * the same time, and they replay in the order they were called.
     */
    inner class ShowEmptyHistoryStateCommand :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.showEmptyHistoryState()
        }
    }

    override fun showEmptyHistoryState() {
        val command = ShowEmptyHistoryStateCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.showEmptyHistoryState()
        }

        mViewCommands.a(command)
    }

    /**
     * AddToEndStrategy keeps every presence update, one per call, so the updates replay in call
     * order instead of replacing each other.
     */
    inner class UpdateContactPresenceCommand(val contact: UiContact, val presenceStatus: UiPresenceStatus) :
        ViewCommand<ICallHistoryView>(AddToEndStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.updateContactPresence(contact, presenceStatus)
        }
    }

    override fun updateContactPresence(contact: UiContact, presenceStatus: UiPresenceStatus) {
        val command = UpdateContactPresenceCommand(contact, presenceStatus)
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.updateContactPresence(contact, presenceStatus)
        }

        mViewCommands.a(command)
    }

    inner class HideEmptyHistoryStateCommand :
        ViewCommand<ICallHistoryView>(AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.hideEmptyHistoryState()
        }
    }

    override fun hideEmptyHistoryState() {
        val command = HideEmptyHistoryStateCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.hideEmptyHistoryState()
        }

        mViewCommands.a(command)
    }

    /**
     * Footer progress commands run once. A view attached after showFooterProgress does not get the
     * spinner replayed.
     */
    inner class ShowFooterProgressCommand :
        ViewCommand<ICallHistoryView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.showFooterProgress()
        }
    }

    override fun showFooterProgress() {
        val command = ShowFooterProgressCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.showFooterProgress()
        }

        mViewCommands.a(command)
    }

    inner class HideFooterProgressCommand :
        ViewCommand<ICallHistoryView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.hideFooterProgress()
        }
    }

    override fun hideFooterProgress() {
        val command = HideFooterProgressCommand()
        mViewCommands.b(command)

        if (s == null || s.isEmpty())
            return

        s?.forEach {
            it.hideFooterProgress()
        }

        mViewCommands.a(command)
    }
}
