/*
 * Backs IHuntGroupsView. Each call becomes a command, is recorded by its strategy and reaches
 * every attached view. The two lists, the progress removal and the hint are kept as the latest of
 * each for views that attach later. The join or leave result and the retry offer are one-off.
 * Without attached views, a method stops after recording.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup

// Records each command for replay by its strategy and forwards it to the attached views.
class `IHuntGroupsView$$State` : MvpViewState<IHuntGroupsView>(), IHuntGroupsView {

    /**
     * Both lists travel in one command, so a later call replaces both at once. A view that
     * attaches later sees only the latest pair.
     */
    override fun showHuntGroups(callCenters: List<HuntGroup>, huntGroups: List<HuntGroup>) {
        val command = ShowHuntGroupsCommand(callCenters, huntGroups)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showHuntGroups(callCenters, huntGroups)
        mViewCommands.afterApply(command)
    }

    /**
     * One-execution: if no view is attached, the command waits in the queue and the next view gets
     * it once.
     */
    override fun setHuntGroupActive(enabled: Boolean) {
        val command = SetHuntGroupActiveCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setHuntGroupActive(enabled)
        mViewCommands.afterApply(command)
    }

    /**
     * Kept as state, so every view that attaches later gets hideProgress on attach. This interface
     * has no show command that would replace it.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.hideProgress()
        mViewCommands.afterApply(command)
    }

    override fun showHuntGroupsHint() {
        val command = ShowHuntGroupsHintCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showHuntGroupsHint()
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the retry lambda until it is delivered, so a view that attaches after a
     * failure still gets the offer once.
     */
    override fun showRetry(retry: () -> Unit) {
        val command = ShowRetryCommand(retry)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showRetry(retry)
        mViewCommands.afterApply(command)
    }

    inner class ShowHuntGroupsCommand(val callCenters: List<HuntGroup>, val huntGroups: List<HuntGroup>) : ViewCommand<IHuntGroupsView>("showHuntGroups", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHuntGroupsView) = view.showHuntGroups(callCenters, huntGroups)
    }

    inner class SetHuntGroupActiveCommand(val enabled: Boolean) : ViewCommand<IHuntGroupsView>("setHuntGroupActive", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHuntGroupsView) = view.setHuntGroupActive(enabled)
    }

    inner class HideProgressCommand() : ViewCommand<IHuntGroupsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHuntGroupsView) = view.hideProgress()
    }

    inner class ShowHuntGroupsHintCommand() : ViewCommand<IHuntGroupsView>("showHuntGroupsHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHuntGroupsView) = view.showHuntGroupsHint()
    }

    inner class ShowRetryCommand(val retry: () -> Unit) : ViewCommand<IHuntGroupsView>("showRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IHuntGroupsView) = view.showRetry(retry)
    }
}
