/*
 * Implements IFmFmRingSettingsView as the Moxy view state between the presenter and its views.
 * Each interface call becomes a command object, is handed to the command queue, and is then
 * applied to every attached view. The inner command classes carry the arguments and the same
 * strategy the interface declares, and their apply methods replay the call on a view that attaches
 * later.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.domain.model.settings.FmFmRingSettings

// Records each command for replay by its strategy and forwards it to the attached views.
class `IFmFmRingSettingsView$$State` : MvpViewState<IFmFmRingSettingsView>(), IFmFmRingSettingsView {

    override fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder) {
        val command = SetRingOrderCommand(ringOrder)
        // beforeApply runs even when no view is attached, so the command is still queued under its
        // strategy and replayed on the next attach; the early return below then skips afterApply.
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setRingOrder(ringOrder)
        // afterApply comes only after every view has received the call; for a
        // OneExecutionStateStrategy command, this is where the strategy drops it from the queue,
        // so it is not replayed.
        mViewCommands.afterApply(command)
    }

    override fun setDurationText(duration: Long) {
        val command = SetDurationTextCommand(duration)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setDurationText(duration)
        mViewCommands.afterApply(command)
    }

    override fun setEditEnabled(enabled: Boolean) {
        val command = SetEditEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setEditEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    override fun showDurationPicker(duration: Long) {
        val command = ShowDurationPickerCommand(duration)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showDurationPicker(duration)
        mViewCommands.afterApply(command)
    }

    override fun showSaveError() {
        val command = ShowSaveErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showSaveError()
        mViewCommands.afterApply(command)
    }

    override fun showSavingProgress() {
        val command = ShowSavingProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showSavingProgress()
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.hideProgress()
        mViewCommands.afterApply(command)
    }

    /**
     * The first argument is the command tag; AddToEndSingleStrategy drops an earlier queued
     * command with the same tag, so only the latest ring order is replayed.
     */
    inner class SetRingOrderCommand(val ringOrder: FmFmRingSettings.RingOrder) : ViewCommand<IFmFmRingSettingsView>("setRingOrder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.setRingOrder(ringOrder)
    }

    inner class SetDurationTextCommand(val duration: Long) : ViewCommand<IFmFmRingSettingsView>("setDurationText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.setDurationText(duration)
    }

    inner class SetEditEnabledCommand(val enabled: Boolean) : ViewCommand<IFmFmRingSettingsView>("setEditEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.setEditEnabled(enabled)
    }

    /**
     * A picker requested while no view is attached opens once on the next attach; one already
     * shown is not reopened.
     */
    inner class ShowDurationPickerCommand(val duration: Long) : ViewCommand<IFmFmRingSettingsView>("showDurationPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.showDurationPicker(duration)
    }

    inner class ShowSaveErrorCommand() : ViewCommand<IFmFmRingSettingsView>("showSaveError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.showSaveError()
    }

    /**
     * Showing and hiding progress use different tags, so both can stay queued; a repeated call
     * moves to the end of the queue, so replay ends with whichever came last.
     */
    inner class ShowSavingProgressCommand() : ViewCommand<IFmFmRingSettingsView>("showSavingProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.showSavingProgress()
    }

    inner class HideProgressCommand() : ViewCommand<IFmFmRingSettingsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmRingSettingsView) = view.hideProgress()
    }
}
