/*
 * Records and relays every call a presenter makes on the call-history view. Each method builds a
 * command that holds its arguments and hands it to mViewCommands. It calls the matching method on
 * each attached view only when at least one view is attached. The strategy class given to each
 * command decides what mViewCommands keeps for views that attach later. AddToEndSingleStrategy
 * keeps only the latest command of that class, AddToEndStrategy keeps every one, and
 * OneExecutionStateStrategy removes a command once it has been applied.
 */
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
 * each view in mViews. Nothing is forwarded while mViews is null or empty.
 */
class `ICallHistoryView$$State` : MvpViewState<ICallHistoryView>(), ICallHistoryView {

    /**
     * Under AddToEndSingleStrategy a later setIsRefreshing call replaces the stored earlier one. A
     * view that attaches afterwards therefore gets only the last flag, not the whole sequence.
     */
    inner class SetIsRefreshingCommand(val isRefreshing: Boolean) :
        ViewCommand<ICallHistoryView>("setIsRefreshing", AddToEndSingleStrategy::class.java) {
        /**
         * apply is the replay path, used for a view that attaches after the command was stored. It
         * must make the same view call as the direct loop in setIsRefreshing so that both paths
         * leave the view in the same state.
         */
        override fun apply(view: ICallHistoryView) {
            view.setIsRefreshing(isRefreshing)
        }
    }

    override fun setIsRefreshing(isRefreshing: Boolean) {
        val command = SetIsRefreshingCommand(isRefreshing)
        // The command goes to mViewCommands.beforeApply before mViews is checked, so it is handed over even when
        // no view receives the call.
        mViewCommands.beforeApply(command)

        // When mViews holds no view, the method returns here and skips both the forwarding and
        // mViewCommands.afterApply.
        if (mViews == null || mViews.isEmpty())
            return

        // Views are called in mViews' iteration order. If one of them throws, the rest are not
        // called and afterApply is not reached for this command.
        mViews?.forEach {
            it.setIsRefreshing(isRefreshing)
        }

        // mViewCommands.afterApply is reached only after every view in mViews has been called.
        mViewCommands.afterApply(command)
    }

    inner class SetCallHistoryTabsCommand(val visible: Boolean) :
        ViewCommand<ICallHistoryView>("setCallHistoryTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.setCallHistoryTabs(visible)
        }
    }

    override fun setCallHistoryTabs(visible: Boolean) {
        val command = SetCallHistoryTabsCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.setCallHistoryTabs(visible)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * The list is typed List<*>, so its entries may be of mixed types. The command holds the list
     * it is given and passes it to the view on replay without looking inside it.
     */
    inner class UpdateCallHistoryCommand(val callHistory: List<*>) :
        ViewCommand<ICallHistoryView>("updateCallHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.updateCallHistory(callHistory)
        }
    }

    /**
     * mixedEntries here and callHistory in UpdateCallHistoryCommand are the same list under two
     * names.
     */
    override fun updateCallHistory(mixedEntries: List<*>) {
        val command = UpdateCallHistoryCommand(mixedEntries)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.updateCallHistory(mixedEntries)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command carries no data, so all instances are alike. Under AddToEndSingleStrategy at
     * most one of them stays stored.
     */
    inner class InvalidateCallHistoryCommand() :
        ViewCommand<ICallHistoryView>("invalidateCallHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.invalidateCallHistory()
        }
    }

    override fun invalidateCallHistory() {
        val command = InvalidateCallHistoryCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.invalidateCallHistory()
        }

        mViewCommands.afterApply(command)
    }


    /**
     * This command is a one-shot event rather than state: once applied, it is not replayed to
     * views that attach later.
     */
    inner class OnCallsTabChangedCommand(val tab: CallHistoryFragment.CallsTab) :
        ViewCommand<ICallHistoryView>("onCallsTabChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.onCallsTabChanged(tab)
        }
    }

    override fun onCallsTabChanged(tab: CallHistoryFragment.CallsTab) {
        val command = OnCallsTabChangedCommand(tab)
        mViewCommands.beforeApply(command)

        // For OneExecutionStateStrategy commands, returning here skips afterApply, which is where
        // such a command is removed. The command therefore stays in mViewCommands and is applied
        // once to the next view that attaches.
        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.onCallsTabChanged(tab)
        }

        mViewCommands.afterApply(command)
    }


    inner class OnPageChangedCommand :
        ViewCommand<ICallHistoryView>("onPageChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.onPageChanged()
        }
    }

    override fun onPageChanged() {
        val command = OnPageChangedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.onPageChanged()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command classes, so AddToEndSingleStrategy keeps the latest of
     * each and replays them in stored order. For example, show then hide stores [show, hide], and
     * replay ends hidden. A further show drops the old show and appends, giving [hide, show], and
     * replay ends shown.
     */
    inner class ShowEmptyHistoryStateCommand :
        ViewCommand<ICallHistoryView>("showEmptyHistoryState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.showEmptyHistoryState()
        }
    }

    override fun showEmptyHistoryState() {
        val command = ShowEmptyHistoryStateCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.showEmptyHistoryState()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every call, so all presence updates are replayed in call order to a
     * later view. Repeated updates for the same contact are all kept as well, not merged.
     */
    inner class UpdateContactPresenceCommand(val contact: UiContact, val presenceStatus: UiPresenceStatus) :
        ViewCommand<ICallHistoryView>("updateContactPresence", AddToEndStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.updateContactPresence(contact, presenceStatus)
        }
    }

    override fun updateContactPresence(contact: UiContact, presenceStatus: UiPresenceStatus) {
        val command = UpdateContactPresenceCommand(contact, presenceStatus)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.updateContactPresence(contact, presenceStatus)
        }

        mViewCommands.afterApply(command)
    }

    inner class HideEmptyHistoryStateCommand :
        ViewCommand<ICallHistoryView>("hideEmptyHistoryState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.hideEmptyHistoryState()
        }
    }

    override fun hideEmptyHistoryState() {
        val command = HideEmptyHistoryStateCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.hideEmptyHistoryState()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Footer progress commands are one-shot, so a view that attaches later is not told about
     * footer progress that was shown or hidden while another view was attached.
     */
    inner class ShowFooterProgressCommand :
        ViewCommand<ICallHistoryView>("showFooterProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.showFooterProgress()
        }
    }

    override fun showFooterProgress() {
        val command = ShowFooterProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.showFooterProgress()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideFooterProgressCommand :
        ViewCommand<ICallHistoryView>("hideFooterProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ICallHistoryView) {
            view.hideFooterProgress()
        }
    }

    override fun hideFooterProgress() {
        val command = HideFooterProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        mViews?.forEach {
            it.hideFooterProgress()
        }

        mViewCommands.afterApply(command)
    }
}
