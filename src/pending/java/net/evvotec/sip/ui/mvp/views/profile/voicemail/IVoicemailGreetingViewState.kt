package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each method builds a command, passes it to f.b, calls every element of s, then passes the same
 * command to f.a. Each command sets its own strategy in its constructor, so changing the interface
 * annotation alone does not change these.
 */
class `IVoicemailGreetingView$$State` : MvpViewState<IVoicemailGreetingView>(), IVoicemailGreetingView {

    override fun updateViews(isGreetingSet: Boolean) {
        val command = UpdateViewsCommand(isGreetingSet)
        // f.b gets the command before the null or empty check, so it runs even when s holds
        // nothing.
        f.b(command)
        // With s null or empty the method returns here, and f.a is never called for this command.
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        // Each element is cast to IVoicemailGreetingView. An element of another type throws
        // ClassCastException, which ends the loop before f.a.
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).updateViews(isGreetingSet)
        }
        // f.a runs only after every element of s has been called with the same arguments.
        f.a(command)
    }

    override fun checkPermissionAndShowRecorder() {
        val command = CheckPermissionAndShowRecorderCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).checkPermissionAndShowRecorder()
        }
        f.a(command)
    }

    override fun showDismissRecorderConfirmation() {
        val command = ShowDismissRecorderConfirmationCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).showDismissRecorderConfirmation()
        }
        f.a(command)
    }

    override fun dismissRecorderAndStopPlayer() {
        val command = DismissRecorderAndStopPlayerCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).dismissRecorderAndStopPlayer()
        }
        f.a(command)
    }

    override fun dismissRecorder() {
        val command = DismissRecorderCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).dismissRecorder()
        }
        f.a(command)
    }

    override fun stopPlayer() {
        val command = StopPlayerCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).stopPlayer()
        }
        f.a(command)
    }

    override fun switchPlayer(isPlaying: Boolean) {
        val command = SwitchPlayerCommand(isPlaying)
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).switchPlayer(isPlaying)
        }
        f.a(command)
    }

    override fun showResetGreetingConfirmationDialog() {
        val command = ShowResetGreetingConfirmationDialogCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).showResetGreetingConfirmationDialog()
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
            (it.next() as IVoicemailGreetingView).showSavingProgressDialog()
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
            (it.next() as IVoicemailGreetingView).hideSavingProgressDialog()
        }
        f.a(command)
    }

    override fun notifyGreetingSaveFailed() {
        val command = NotifyGreetingSaveFailedCommand()
        f.b(command)
        if (s.isNullOrEmpty()) {
            return
        }
        val it = s.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).notifyGreetingSaveFailed()
        }
        f.a(command)
    }

    /**
     * A newer updateViews call supersedes this one, so only the latest isGreetingSet is replayed.
     * For example, true then false replays false.
     */
    inner class UpdateViewsCommand(val isGreetingSet: Boolean) :
            ViewCommand<IVoicemailGreetingView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.updateViews(isGreetingSet)
        }
    }

    /**
     * This uses OneExecutionStateStrategy rather than the interface default, so a play or pause
     * state is not replayed once it has been applied.
     */
    inner class SwitchPlayerCommand(val isPlaying: Boolean) :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.switchPlayer(isPlaying)
        }
    }

    /**
     * This runs once, so a reattached view does not repeat the permission check and reopen the
     * recorder.
     */
    inner class CheckPermissionAndShowRecorderCommand : ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.checkPermissionAndShowRecorder()
        }
    }

    /**
     * This uses AddToEndSingleStrategy, like both dismiss commands below, so the latest of each
     * kind is replayed to a reattached view.
     */
    inner class StopPlayerCommand : ViewCommand<IVoicemailGreetingView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.stopPlayer()
        }
    }

    inner class ShowResetGreetingConfirmationDialogCommand :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.showResetGreetingConfirmationDialog()
        }
    }

    inner class ShowSavingProgressDialogCommand :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.showSavingProgressDialog()
        }
    }

    inner class HideSavingProgressDialogCommand :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.hideSavingProgressDialog()
        }
    }

    /**
     * This runs once, so the failure notice is not shown again when a view reattaches.
     */
    inner class NotifyGreetingSaveFailedCommand :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.notifyGreetingSaveFailed()
        }
    }

    inner class ShowDismissRecorderConfirmationCommand :
            ViewCommand<IVoicemailGreetingView>(OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.showDismissRecorderConfirmation()
        }
    }

    inner class DismissRecorderAndStopPlayerCommand :
            ViewCommand<IVoicemailGreetingView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.dismissRecorderAndStopPlayer()
        }
    }

    inner class DismissRecorderCommand : ViewCommand<IVoicemailGreetingView>(AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: IVoicemailGreetingView) {
            mvpView.dismissRecorder()
        }
    }
}
