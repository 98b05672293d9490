/*
 * Records every call made on the voicemail greeting view as a ViewCommand and forwards it to each
 * attached view, so that a view attaching later can be brought up to date by replaying the queued
 * commands. Each override builds its command and hands it to mViewCommands so the command's
 * strategy can queue it. It then calls the same method on each view and lets the strategy finish
 * with the command. Four commands use AddToEndSingleStrategy and stay queued as view state, while
 * the other seven use OneExecutionStateStrategy and are dropped once they have run.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each method builds a command, passes it to mViewCommands.beforeApply, calls every element of mViews, then passes the same
 * command to mViewCommands.afterApply. Each command sets its own strategy in its constructor, so changing the interface
 * annotation alone does not change these.
 */
class `IVoicemailGreetingView$$State` : MvpViewState<IVoicemailGreetingView>(), IVoicemailGreetingView {

    /**
     * isGreetingSet is stored in the command, so a replay passes the value from the latest call.
     * For example, after updateViews(true) then updateViews(false) with no view attached,
     * AddToEndSingleStrategy has removed the first command, and only updateViews(false) reaches
     * the next view.
     */
    override fun updateViews(isGreetingSet: Boolean) {
        val command = UpdateViewsCommand(isGreetingSet)
        // mViewCommands.beforeApply gets the command before the null or empty check, so it runs even when mViews holds
        // nothing.
        mViewCommands.beforeApply(command)
        // With mViews null or empty the method returns here, and mViewCommands.afterApply is never called for this command.
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        // Each element is cast to IVoicemailGreetingView. An element of another type throws
        // ClassCastException, which ends the loop before mViewCommands.afterApply.
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).updateViews(isGreetingSet)
        }
        // mViewCommands.afterApply runs only after every element of mViews has been called with the same arguments.
        mViewCommands.afterApply(command)
    }

    /**
     * The command is OneExecution. With a view attached, it is removed right after the loop. With
     * none, it waits in the queue and runs once on the next attach, because afterApply was never
     * reached to remove it.
     */
    override fun checkPermissionAndShowRecorder() {
        val command = CheckPermissionAndShowRecorderCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).checkPermissionAndShowRecorder()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The confirmation is a one-time event, so unlike dismissRecorder it is not replayed to a view
     * that attaches after it has been shown.
     */
    override fun showDismissRecorderConfirmation() {
        val command = ShowDismissRecorderConfirmationCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).showDismissRecorderConfirmation()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * DismissRecorderAndStopPlayerCommand, DismissRecorderCommand and StopPlayerCommand are
     * separate classes, so AddToEndSingleStrategy can hold one of each at once, and none of them
     * replaces another.
     */
    override fun dismissRecorderAndStopPlayer() {
        val command = DismissRecorderAndStopPlayerCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).dismissRecorderAndStopPlayer()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * After it runs the command stays queued, so a view that attaches again is sent
     * dismissRecorder() once more during replay.
     */
    override fun dismissRecorder() {
        val command = DismissRecorderCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).dismissRecorder()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * StopPlayerCommand stays queued after running while SwitchPlayerCommand is dropped. So after
     * stopPlayer() followed by switchPlayer(true), a view that attaches later is replayed
     * stopPlayer() but not the switch.
     */
    override fun stopPlayer() {
        val command = StopPlayerCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).stopPlayer()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both true and false go through the same OneExecution path, so the playing state is not
     * restored to a view that attaches later unless this is called again.
     */
    override fun switchPlayer(isPlaying: Boolean) {
        val command = SwitchPlayerCommand(isPlaying)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).switchPlayer(isPlaying)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy adds without removing earlier copies, so two calls while no view
     * is attached queue two commands, and both dialogs are requested on the next attach.
     */
    override fun showResetGreetingConfirmationDialog() {
        val command = ShowResetGreetingConfirmationDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).showResetGreetingConfirmationDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate OneExecution commands, so a show and then a hide made while no
     * view is attached both stay queued and replay in that order.
     */
    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).showSavingProgressDialog()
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
            (it.next() as IVoicemailGreetingView).hideSavingProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like the dialog commands, the failure notice runs once per call and is not kept as view
     * state after it has reached a view.
     */
    override fun notifyGreetingSaveFailed() {
        val command = NotifyGreetingSaveFailedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        val it = mViews.iterator()
        while (it.hasNext()) {
            (it.next() as IVoicemailGreetingView).notifyGreetingSaveFailed()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the tag, which matches the method name, and the second is
     * the strategy class. apply passes the stored isGreetingSet when the queue is replayed onto a
     * view.
     */
    inner class UpdateViewsCommand(val isGreetingSet: Boolean) :
            ViewCommand<IVoicemailGreetingView>("updateViews", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.updateViews(isGreetingSet)
        }
    }

    /**
     * apply calls switchPlayer with the value captured when the command was built, not with any
     * later player state.
     */
    inner class SwitchPlayerCommand(val isPlaying: Boolean) :
            ViewCommand<IVoicemailGreetingView>("switchPlayer", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.switchPlayer(isPlaying)
        }
    }

    inner class CheckPermissionAndShowRecorderCommand : ViewCommand<IVoicemailGreetingView>("checkPermissionAndShowRecorder", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.checkPermissionAndShowRecorder()
        }
    }

    /**
     * AddToEndSingleStrategy matches queued commands by class, so a new StopPlayerCommand replaces
     * the earlier one rather than adding a second.
     */
    inner class StopPlayerCommand : ViewCommand<IVoicemailGreetingView>("stopPlayer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.stopPlayer()
        }
    }

    inner class ShowResetGreetingConfirmationDialogCommand :
            ViewCommand<IVoicemailGreetingView>("showResetGreetingConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.showResetGreetingConfirmationDialog()
        }
    }

    inner class ShowSavingProgressDialogCommand :
            ViewCommand<IVoicemailGreetingView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.showSavingProgressDialog()
        }
    }

    inner class HideSavingProgressDialogCommand :
            ViewCommand<IVoicemailGreetingView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.hideSavingProgressDialog()
        }
    }

    inner class NotifyGreetingSaveFailedCommand :
            ViewCommand<IVoicemailGreetingView>("notifyGreetingSaveFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.notifyGreetingSaveFailed()
        }
    }

    inner class ShowDismissRecorderConfirmationCommand :
            ViewCommand<IVoicemailGreetingView>("showDismissRecorderConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.showDismissRecorderConfirmation()
        }
    }

    /**
     * Replaying this command on attach calls the combined view method, not dismissRecorder() and
     * stopPlayer() separately.
     */
    inner class DismissRecorderAndStopPlayerCommand :
            ViewCommand<IVoicemailGreetingView>("dismissRecorderAndStopPlayer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.dismissRecorderAndStopPlayer()
        }
    }

    inner class DismissRecorderCommand : ViewCommand<IVoicemailGreetingView>("dismissRecorder", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IVoicemailGreetingView) {
            mvpView.dismissRecorder()
        }
    }
}
