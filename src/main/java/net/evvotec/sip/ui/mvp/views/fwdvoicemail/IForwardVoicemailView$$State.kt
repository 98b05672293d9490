/*
 * Sits between the voicemail forwarding presenter and its screen: every IForwardVoicemailView call
 * is built into a command, passed to the mViewCommands queue, then applied to each view in mViews.
 * AddToEndSingleStrategy keeps the latest call of each kind for screen state: suggested tokens,
 * errors, the send button, closing, completion sizing and the voicemail list.
 * OneExecutionStateStrategy covers the progress dialog, the send results and the retry. Calls made
 * with no view attached wait in the queue until a view attaches.
 */
package net.evvotec.sip.ui.mvp.views.fwdvoicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.fwdvoicemail.ForwardedVoicemail

class `IForwardVoicemailView$$State` : MvpViewState<IForwardVoicemailView>(), IForwardVoicemailView {

    /**
     * Under OneExecutionStateStrategy, beforeApply queues the command and afterApply removes it
     * once a view has run it. With no view attached, the command waits and is shown by the first
     * view to attach, then never again.
     */
    override fun showSendingProgressDialog() {
        val command = ShowSendingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showSendingProgressDialog()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Show and hide are separate one-shot commands. If both are issued while no view is attached,
     * both stay queued and run in issue order, so the dialog ends hidden.
     */
    override fun hideSendingProgressDialog() {
        val command = HideSendingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.hideSendingProgressDialog()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * A new token list replaces any queued earlier list, so a later view sees only the newest
     * suggestions; null is stored and passed on as is.
     */
    override fun setSuggestedTokens(suggestedTokens: List<*>?) {
        val command = SetSuggestedTokensCommand(suggestedTokens)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.setSuggestedTokens(suggestedTokens)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * One-shot: the voicemailId reaches the views attached at that moment and the command is then
     * removed, so a view attaching later is not told again.
     */
    override fun notifyVoicemailSentSuccessfully(voicemailId: Int) {
        val command = NotifyVoicemailSentSuccessfullyCommand(voicemailId)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.notifyVoicemailSentSuccessfully(voicemailId)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * errorCode is passed through without interpretation; like the success notice, the failure is
     * reported once.
     */
    override  fun notifyVoicemailSendingFailed(errorCode: Int) {
        val command = NotifyVoicemailSendingFailedCommand(errorCode)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.notifyVoicemailSendingFailed(errorCode)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Kept until another call of the same kind replaces it, so a view attaching later shows the
     * limit error again.
     */
    override fun showTokenLimitReachedError() {
        val command = ShowTokenLimitReachedErrorCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showTokenLimitReachedError()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Error show and hide commands are kept side by side and replayed in queue order. For example,
     * showInputValidationError, hideInputError, showInputValidationError, hideInputError leaves
     * the queue as showInputValidationError then hideInputError, so a new view ends with no error
     * shown.
     */
    override fun hideInputError() {
        val command = HideInputErrorCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.hideInputError()
            }

            mViewCommands.afterApply(command);
        }
    }

    override fun showInputValidationError() {
        val command = ShowInputValidationErrorCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.showInputValidationError()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Only the latest enabled flag is kept, so a view attaching later gets the current button
     * state.
     */
    override fun setSendBtnEnabled(enabled: Boolean) {
        val command = SetSendBtnEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.setSendBtnEnabled(enabled)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * close uses AddToEndSingleStrategy rather than the one-shot strategy, so it remains queued
     * after running and is replayed to any view that attaches later.
     */
    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.close()
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * itemHeight and horizontalSpace are passed on unchanged; only the latest pair is kept for
     * replay.
     */
    override fun tuneCompletionView(itemHeight: Int, horizontalSpace: Int) {
        val command = TuneCompletionViewCommand(itemHeight, horizontalSpace)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.tuneCompletionView(itemHeight, horizontalSpace)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * The array reference, possibly null or holding null entries, is stored in the command, so a
     * replay sees the array's contents as they are at replay time; only the latest array is kept.
     */
    override fun setForwardedVoicemails(forwardedVoicemails: Array<ForwardedVoicemail?>?) {
        val command = SetForwardedVoicemailsCommand(forwardedVoicemails)
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.setForwardedVoicemails(forwardedVoicemails)
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * One-shot: the retry request runs once on the attached views and is then dropped; with no
     * view attached it waits for the next one.
     */
    override fun tryCompleteInputTextAndSendAgain() {
        val command = TryCompleteInputTextAndSendAgainCommand()
        mViewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            views.forEach {
                it.tryCompleteInputTextAndSendAgain()
            }

            mViewCommands.afterApply(command);
        }
    }

    inner class TryCompleteInputTextAndSendAgainCommand
        : ViewCommand<IForwardVoicemailView>("tryCompleteInputTextAndSendAgain", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.tryCompleteInputTextAndSendAgain()
        }
    }

    inner class ShowSendingProgressDialogCommand
        : ViewCommand<IForwardVoicemailView>("showSendingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.showSendingProgressDialog()
        }
    }

    inner class HideSendingProgressDialogCommand
        : ViewCommand<IForwardVoicemailView>("hideSendingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.hideSendingProgressDialog()
        }
    }

    inner class SetSuggestedTokensCommand(val suggestedTokens: List<*>?)
        : ViewCommand<IForwardVoicemailView>("setSuggestedTokens", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.setSuggestedTokens(suggestedTokens)
        }
    }

    /**
     * Holds voicemailId so the queued notice, if it runs on replay, reports the same id.
     */
    inner class NotifyVoicemailSentSuccessfullyCommand(val voicemailId: Int)
        : ViewCommand<IForwardVoicemailView>("notifyVoicemailSentSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.notifyVoicemailSentSuccessfully(voicemailId)
        }
    }

    inner class NotifyVoicemailSendingFailedCommand(val errorCode: Int)
        : ViewCommand<IForwardVoicemailView>("notifyVoicemailSendingFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.notifyVoicemailSendingFailed(errorCode)
        }
    }

    inner class ShowTokenLimitReachedErrorCommand
        : ViewCommand<IForwardVoicemailView>("showTokenLimitReachedError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.showTokenLimitReachedError()
        }
    }

    inner class HideInputErrorCommand
        : ViewCommand<IForwardVoicemailView>("hideInputError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.hideInputError()
        }
    }

    inner class ShowInputValidationErrorCommand
        : ViewCommand<IForwardVoicemailView>("showInputValidationError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.showInputValidationError()
        }
    }

    inner class SetSendBtnEnabledCommand(val enabled: Boolean)
        : ViewCommand<IForwardVoicemailView>("setSendBtnEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.setSendBtnEnabled(enabled)
        }
    }

    inner class CloseCommand
        : ViewCommand<IForwardVoicemailView>("close", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.close()
        }
    }

    inner class TuneCompletionViewCommand(val itemHeight: Int, val horizontalSpace: Int)
        : ViewCommand<IForwardVoicemailView>("tuneCompletionView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.tuneCompletionView(itemHeight, horizontalSpace)
        }
    }

    inner class SetForwardedVoicemailsCommand(val forwardedVoicemails: Array<ForwardedVoicemail?>?)
        : ViewCommand<IForwardVoicemailView>("setForwardedVoicemails", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IForwardVoicemailView) {
            mvpView.setForwardedVoicemails(forwardedVoicemails)
        }
    }

}
