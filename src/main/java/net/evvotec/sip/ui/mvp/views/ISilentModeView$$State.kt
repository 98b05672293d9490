/*
 * Keeps the presenter's calls to a silent-mode settings screen, so that attached views receive
 * them now and views attached later get them replayed. Each override wraps its arguments in one of
 * the inner command classes and passes it to mViewCommands.beforeApply. It then forwards the call
 * to every view in mViews and finishes with mViewCommands.afterApply. The strategy class named by
 * each command decides what stays queued for replay: AddToEndSingleStrategy keeps only the newest
 * command of a class, OneExecutionStateStrategy keeps a command until it has been delivered once,
 * and SkipStrategy keeps nothing. The strategy on each command matches the one ISilentModeView
 * declares for that method.
 */
package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `ISilentModeView$$State` : MvpViewState<ISilentModeView>(), ISilentModeView {

    /**
     * titleId goes through unchanged. Suppose the title is set to resource A and then to resource
     * B: AddToEndSingleStrategy drops the queued A command before adding B, so a view attached
     * later is given only B.
     */
    override fun updateActivityTitle(@StringRes titleId: Int) {
        val command = UpdateActivityTitleCommand(titleId)
        // mViewCommands.beforeApply runs before the attachment check, so it sees the command even when no view is
        // attached yet.
        mViewCommands.beforeApply(command)

        // With mViews null or empty, nothing is delivered now and mViewCommands.afterApply is not called. Whether a later
        // view still gets the command depends only on its strategy.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.updateActivityTitle(titleId)
        // mViewCommands.afterApply runs only after every view in mViews has received the call. If one of them throws, mViewCommands.afterApply is
        // skipped.
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy this warning stays queued after delivery, so each view attached
     * later is shown it again.
     */
    override fun showSilentModeWarning() {
        val command = ShowSilentModeWarningCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showSilentModeWarning()
        mViewCommands.afterApply(command)
    }

    /**
     * Calling with true and then with false leaves only the false command in the queue, so a
     * replay restores the last value rather than the whole history.
     */
    override fun setSilentModeEnabled(enabled: Boolean) {
        val command = SetSilentModeEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setSilentModeEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    override fun setScheduleEnabled(enabled: Boolean) {
        val command = SetScheduleEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setScheduleEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    /**
     * The parameter here is named enable, unlike enabled in the neighbouring setters; the command
     * stores it under that same name.
     */
    override fun setSilentModeScheduleShown(enable: Boolean) {
        val command = SetSilentModeScheduleShownCommand(enable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setSilentModeScheduleShown(enable)
        mViewCommands.afterApply(command)
    }

    /**
     * The three description setters use separate command classes, and AddToEndSingleStrategy
     * removes only commands of the same class, so the events, schedule and exceptions texts are
     * all kept side by side for replay.
     */
    override fun setEventsDescription(description: String) {
        val command = SetEventsDescriptionCommand(description)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setEventsDescription(description)
        mViewCommands.afterApply(command)
    }

    override fun setScheduleDescription(description: String) {
        val command = SetScheduleDescriptionCommand(description)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setScheduleDescription(description)
        mViewCommands.afterApply(command)
    }

    override fun setExceptionsDescription(description: String) {
        val command = SetExceptionsDescriptionCommand(description)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setExceptionsDescription(description)
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the caller's BooleanArray itself, not a copy. Writes to that array made
     * before a queued command is replayed show up in what the view receives.
     */
    override fun showEventsSelector(selectedEvents: BooleanArray) {
        val command = ShowEventsSelectorCommand(selectedEvents)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showEventsSelector(selectedEvents)
        mViewCommands.afterApply(command)
    }

    /**
     * If no view is attached, show and hide are each queued under OneExecutionStateStrategy. They
     * are replayed in call order when a view attaches, so show followed by hide ends with the
     * dialog hidden.
     */
    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.showSavingProgressDialog()
        mViewCommands.afterApply(command)
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.hideSavingProgressDialog()
        mViewCommands.afterApply(command)
    }

    override fun setSaveOptionEnabled(enabled: Boolean) {
        val command = SetSaveOptionEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.setSaveOptionEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, mViewCommands.beforeApply and mViewCommands.afterApply keep no record of
     * this command, so only the views in mViews at this moment are reached.
     */
    override fun notifySettingsSavingFailed() {
        val command = NotifySettingsSavingFailedCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) view.notifySettingsSavingFailed()
        mViewCommands.afterApply(command)
    }

    /**
     * apply is the entry point used on replay; it calls the view with the value captured when the
     * presenter made the call. The tag string is the method name.
     */
    inner class UpdateActivityTitleCommand(@StringRes val titleId: Int) : ViewCommand<ISilentModeView>("updateActivityTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.updateActivityTitle(titleId)
        }
    }

    inner class ShowSilentModeWarningCommand : ViewCommand<ISilentModeView>("showSilentModeWarning", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.showSilentModeWarning()
        }
    }

    inner class SetSilentModeEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>("setSilentModeEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setSilentModeEnabled(enabled)
        }
    }

    inner class SetScheduleEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>("setScheduleEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setScheduleEnabled(enabled)
        }
    }

    inner class SetSilentModeScheduleShownCommand(val enable: Boolean) : ViewCommand<ISilentModeView>("setSilentModeScheduleShown", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setSilentModeScheduleShown(enable)
        }
    }

    inner class SetEventsDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>("setEventsDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setEventsDescription(description)
        }
    }

    inner class SetScheduleDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>("setScheduleDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setScheduleDescription(description)
        }
    }

    inner class SetExceptionsDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>("setExceptionsDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setExceptionsDescription(description)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command in afterApply once it has been delivered, so
     * a selector shown once is not shown again on a later attach.
     */
    inner class ShowEventsSelectorCommand(val selectedEvents: BooleanArray) : ViewCommand<ISilentModeView>("showEventsSelector", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.showEventsSelector(selectedEvents)
        }
    }

    inner class SetSaveOptionEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>("setSaveOptionEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.setSaveOptionEnabled(enabled)
        }
    }

    /**
     * Show and hide are different classes, so queuing one never removes a pending instance of the
     * other.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<ISilentModeView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.showSavingProgressDialog()
        }
    }

    inner class HideSavingProgressDialogCommand : ViewCommand<ISilentModeView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.hideSavingProgressDialog()
        }
    }

    /**
     * Skip matches the interface. If mViews is empty at call time, no view ever receives this failure
     * notice.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ISilentModeView>("notifySettingsSavingFailed", SkipStrategy::class.java) {
        override fun apply(view: ISilentModeView) {
            view.notifySettingsSavingFailed()
        }
    }
}
