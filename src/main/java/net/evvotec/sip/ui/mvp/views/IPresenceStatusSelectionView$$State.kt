/*
 * Two commands back the status chooser. The rows with their checked position are kept as the
 * latest state, and the update error is delivered once. Each override records its command first,
 * forwards the call to every attached view, and finally lets the strategy finish with afterApply.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `IPresenceStatusSelectionView$$State` : MvpViewState<IPresenceStatusSelectionView>(), IPresenceStatusSelectionView {

    /**
     * selectedPosition travels in the same command as items, so a replayed view never pairs new
     * rows with an old checked position. A null position is kept as is.
     */
    override fun showStatuses(items: List<UiPresenceStatusHolder>, selectedPosition: Int?) {
        val command = ShowStatusesCommand(items, selectedPosition)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showStatuses(items, selectedPosition)
        mViewCommands.afterApply(command)
    }

    /**
     * One-execution: if no view is attached, the error waits and is shown once by the next view.
     */
    override fun showUpdateError() {
        val command = ShowUpdateErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showUpdateError()
        mViewCommands.afterApply(command)
    }

    inner class ShowStatusesCommand(val items: List<UiPresenceStatusHolder>, val selectedPosition: Int?) :
        ViewCommand<IPresenceStatusSelectionView>("showStatuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPresenceStatusSelectionView) {
            view.showStatuses(items, selectedPosition)
        }
    }

    inner class ShowUpdateErrorCommand :
        ViewCommand<IPresenceStatusSelectionView>("showUpdateError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IPresenceStatusSelectionView) {
            view.showUpdateError()
        }
    }
}
