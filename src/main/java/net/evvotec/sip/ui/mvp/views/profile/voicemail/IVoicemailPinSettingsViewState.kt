/*
 * Records every call made on the voicemail PIN settings view as a ViewCommand and forwards it to
 * each attached view, so that a view attaching later is brought up to date from the queue.
 * setCurrentPinHint, setPin and setSaveButtonEnabled use AddToEndSingleStrategy and keep their
 * latest value as view state. vibrate, the two progress-dialog calls and the two result notices
 * use OneExecutionStateStrategy and are dropped after running. The first three are the only ones
 * whose strategy differs from the one named on the interface.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * This follows the same pattern as the greeting state: mViewCommands.beforeApply, a call on each element of mViews, then mViewCommands.afterApply.
 * The early return skips mViewCommands.afterApply when mViews is null or empty.
 */
class `IVoicemailPinSettingsView$$State` : MvpViewState<IVoicemailPinSettingsView>(), IVoicemailPinSettingsView {

    /**
     * With no view attached, setSaveButtonEnabled(false) then setSaveButtonEnabled(true) leaves
     * one queued command holding true, and that is the value the next view receives.
     */
    override fun setSaveButtonEnabled(enabled: Boolean) {
        val command = SetSaveButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        // A non-IVoicemailPinSettingsView element throws ClassCastException here, and mViewCommands.afterApply is not
        // reached.
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setSaveButtonEnabled(enabled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * currentPinHint may be null; the command stores it as given and passes the same null to a
     * view that attaches later.
     */
    override fun setCurrentPinHint(currentPinHint: CharSequence?) {
        val command = SetCurrentPinHintCommand(currentPinHint)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setCurrentPinHint(currentPinHint)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * vibrate runs once per call, so a view attaching later is not vibrated again. The exception
     * is a call made while no view was attached, whose command is still queued.
     */
    override fun vibrate() {
        val command = VibrateCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).vibrate()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The dialog is shown and hidden through two distinct OneExecution commands, so whether it is
     * open is not kept for a view that attaches later.
     */
    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).showSavingProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).hideSavingProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The PIN is held in the queued SetPinCommand until a later setPin call replaces it, and every
     * view that attaches in the meantime receives it.
     */
    override fun setPin(pin: CharSequence?) {
        val command = SetPinCommand(pin)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setPin(pin)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * notifyPinUpdateFailed and notifyPinUpdated are separate command classes, so calling both
     * queues both and neither removes the other.
     */
    override fun notifyPinUpdateFailed() {
        val command = NotifyPinUpdateFailedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).notifyPinUpdateFailed()
        }
        mViewCommands.afterApply(command)
    }

    override fun notifyPinUpdated() {
        val command = NotifyPinUpdatedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).notifyPinUpdated()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The hint, like the PIN and the save-button flag, is a replayable value; apply hands the
     * stored CharSequence to each view on attach.
     */
    inner class SetCurrentPinHintCommand(val currentPinHint: CharSequence?) :
            ViewCommand<IVoicemailPinSettingsView>("setCurrentPinHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.setCurrentPinHint(currentPinHint)
        }
    }

    inner class SetPinCommand(val pin: CharSequence?) :
            ViewCommand<IVoicemailPinSettingsView>("setPin", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.setPin(pin)
        }
    }

    inner class SetSaveButtonEnabledCommand(val enabled: Boolean) :
            ViewCommand<IVoicemailPinSettingsView>("setSaveButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.setSaveButtonEnabled(enabled)
        }
    }

    /**
     * The tag "vibrate" matches the method name, as every command tag in this class does.
     */
    inner class VibrateCommand : ViewCommand<IVoicemailPinSettingsView>("vibrate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.vibrate()
        }
    }

    inner class ShowSavingProgressDialogCommand :
            ViewCommand<IVoicemailPinSettingsView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.showSavingProgressDialog()
        }
    }

    inner class HideSavingProgressDialogCommand :
            ViewCommand<IVoicemailPinSettingsView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.hideSavingProgressDialog()
        }
    }

    inner class NotifyPinUpdatedCommand :
            ViewCommand<IVoicemailPinSettingsView>("notifyPinUpdated", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.notifyPinUpdated()
        }
    }

    /**
     * apply only forwards the call; the failure notice carries no details to the view.
     */
    inner class NotifyPinUpdateFailedCommand :
            ViewCommand<IVoicemailPinSettingsView>("notifyPinUpdateFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailPinSettingsView) {
            mvpView.notifyPinUpdateFailed()
        }
    }
}
