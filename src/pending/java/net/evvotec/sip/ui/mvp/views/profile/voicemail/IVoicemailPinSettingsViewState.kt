package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * This follows the same pattern as the greeting state: f.b, a call on each element of s, then f.a.
 * The early return skips f.a when s is null or empty.
 */
class `IVoicemailPinSettingsView$$State` : MvpViewState<IVoicemailPinSettingsView>(), IVoicemailPinSettingsView {

    override fun setSaveButtonEnabled(enabled: Boolean) {
        val command = SetSaveButtonEnabledCommand(enabled)
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        // A non-IVoicemailPinSettingsView element throws ClassCastException here, and f.a is not
        // reached.
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setSaveButtonEnabled(enabled)
        }
        f.a(command)
    }

    override fun setCurrentPinHint(currentPinHint: CharSequence?) {
        val command = SetCurrentPinHintCommand(currentPinHint)
        // currentPinHint may be null. It is stored in the command and passed on unchanged.
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setCurrentPinHint(currentPinHint)
        }
        f.a(command)
    }

    override fun vibrate() {
        val command = VibrateCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).vibrate()
        }
        f.a(command)
    }

    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).showSavingProgressDialog()
        }
        f.a(command)
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).hideSavingProgressDialog()
        }
        f.a(command)
    }

    override fun setPin(pin: CharSequence?) {
        val command = SetPinCommand(pin)
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).setPin(pin)
        }
        f.a(command)
    }

    override fun notifyPinUpdateFailed() {
        val command = NotifyPinUpdateFailedCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).notifyPinUpdateFailed()
        }
        f.a(command)
    }

    override fun notifyPinUpdated() {
        val command = NotifyPinUpdatedCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailPinSettingsView).notifyPinUpdated()
        }
        f.a(command)
    }

    /**
     * AddToEndSingleStrategy overrides the interface's one-shot default, so the latest hint,
     * including null, is replayed to a reattached view.
     */
    inner class SetCurrentPinHintCommand(val currentPinHint: CharSequence?) :
            ViewCommand<IVoicemailPinSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.setCurrentPinHint(currentPinHint)
        }
    }

    /**
     * Only the latest pin, including null, is kept for replay, and an earlier setPin is dropped.
     */
    inner class SetPinCommand(val pin: CharSequence?) :
            ViewCommand<IVoicemailPinSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.setPin(pin)
        }
    }

    /**
     * Only the last flag survives. For example, true then false replays false.
     */
    inner class SetSaveButtonEnabledCommand(val enabled: Boolean) :
            ViewCommand<IVoicemailPinSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.setSaveButtonEnabled(enabled)
        }
    }

    /**
     * This stays one-shot, so reattaching a view does not vibrate again.
     */
    inner class VibrateCommand : ViewCommand<IVoicemailPinSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.vibrate()
        }
    }

    inner class ShowSavingProgressDialogCommand :
            ViewCommand<IVoicemailPinSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.showSavingProgressDialog()
        }
    }

    inner class HideSavingProgressDialogCommand :
            ViewCommand<IVoicemailPinSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.hideSavingProgressDialog()
        }
    }

    /**
     * Success and failure notices are both one-shot, so neither repeats after a view reattaches.
     */
    inner class NotifyPinUpdatedCommand :
            ViewCommand<IVoicemailPinSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.notifyPinUpdated()
        }
    }

    inner class NotifyPinUpdateFailedCommand :
            ViewCommand<IVoicemailPinSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailPinSettingsView) {
            mvpView.notifyPinUpdateFailed()
        }
    }
}
