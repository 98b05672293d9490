package net.evvotec.sip.ui.mvp.views

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

// Records every command so it can be replayed to views attached later, then forwards it to the attached views.
class `ISilentModeView$$State` : MvpViewState<ISilentModeView>(), ISilentModeView {

    override fun updateActivityTitle(@StringRes titleId: Int) {
        val command = UpdateActivityTitleCommand(titleId)
        // f.b runs before the attachment check, so it sees the command even when no view is
        // attached yet.
        f.b(command)

        // With s null or empty, nothing is delivered now and f.a is not called. Whether a later
        // view still gets the command depends only on its strategy.
        if (s.isNullOrEmpty()) return

        for (view in s) view.updateActivityTitle(titleId)
        // f.a runs only after every view in s has received the call. If one of them throws, f.a is
        // skipped.
        f.a(command)
    }

    override fun showSilentModeWarning() {
        val command = ShowSilentModeWarningCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showSilentModeWarning()
        f.a(command)
    }

    override fun setSilentModeEnabled(enabled: Boolean) {
        val command = SetSilentModeEnabledCommand(enabled)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setSilentModeEnabled(enabled)
        f.a(command)
    }

    override fun setScheduleEnabled(enabled: Boolean) {
        val command = SetScheduleEnabledCommand(enabled)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setScheduleEnabled(enabled)
        f.a(command)
    }

    override fun setSilentModeScheduleShown(enable: Boolean) {
        val command = SetSilentModeScheduleShownCommand(enable)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setSilentModeScheduleShown(enable)
        f.a(command)
    }

    override fun setEventsDescription(description: String) {
        val command = SetEventsDescriptionCommand(description)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setEventsDescription(description)
        f.a(command)
    }

    override fun setScheduleDescription(description: String) {
        val command = SetScheduleDescriptionCommand(description)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setScheduleDescription(description)
        f.a(command)
    }

    override fun setExceptionsDescription(description: String) {
        val command = SetExceptionsDescriptionCommand(description)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setExceptionsDescription(description)
        f.a(command)
    }

    /**
     * The array is stored by reference, not copied. Changes the caller makes before delivery
     * therefore reach the view.
     */
    override fun showEventsSelector(selectedEvents: BooleanArray) {
        val command = ShowEventsSelectorCommand(selectedEvents)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showEventsSelector(selectedEvents)
        f.a(command)
    }

    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.showSavingProgressDialog()
        f.a(command)
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.hideSavingProgressDialog()
        f.a(command)
    }

    override fun setSaveOptionEnabled(enabled: Boolean) {
        val command = SetSaveOptionEnabledCommand(enabled)
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.setSaveOptionEnabled(enabled)
        f.a(command)
    }

    override fun notifySettingsSavingFailed() {
        val command = NotifySettingsSavingFailedCommand()
        f.b(command)

        if (s.isNullOrEmpty()) return

        for (view in s) view.notifySettingsSavingFailed()
        f.a(command)
    }

    /**
     * The strategy class passed here must match the annotation on the interface method. Otherwise
     * replay to a reattached view differs from the declared behaviour.
     */
    inner class UpdateActivityTitleCommand(@StringRes val titleId: Int) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.updateActivityTitle(titleId)
        }
    }

    inner class ShowSilentModeWarningCommand : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.showSilentModeWarning()
        }
    }

    inner class SetSilentModeEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setSilentModeEnabled(enabled)
        }
    }

    inner class SetScheduleEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setScheduleEnabled(enabled)
        }
    }

    inner class SetSilentModeScheduleShownCommand(val enable: Boolean) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setSilentModeScheduleShown(enable)
        }
    }

    inner class SetEventsDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setEventsDescription(description)
        }
    }

    inner class SetScheduleDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setScheduleDescription(description)
        }
    }

    inner class SetExceptionsDescriptionCommand(val description: String) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setExceptionsDescription(description)
        }
    }

    /**
     * One-shot, matching the interface. A view attached after delivery does not get the selector
     * again.
     */
    inner class ShowEventsSelectorCommand(val selectedEvents: BooleanArray) : ViewCommand<ISilentModeView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.showEventsSelector(selectedEvents)
        }
    }

    inner class SetSaveOptionEnabledCommand(val enabled: Boolean) : ViewCommand<ISilentModeView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.setSaveOptionEnabled(enabled)
        }
    }

    inner class ShowSavingProgressDialogCommand : ViewCommand<ISilentModeView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.showSavingProgressDialog()
        }
    }

    /**
     * Show and hide are separate one-shot commands, so a queued hide does not replace a queued
     * show. Each runs once, in call order.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<ISilentModeView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.hideSavingProgressDialog()
        }
    }

    /**
     * Skip matches the interface. If s is empty at call time, no view ever receives this failure
     * notice.
     */
    inner class NotifySettingsSavingFailedCommand : ViewCommand<ISilentModeView>(SkipStrategy::class.java) {
        override fun a(view: ISilentModeView) {
            view.notifySettingsSavingFailed()
        }
    }
}
