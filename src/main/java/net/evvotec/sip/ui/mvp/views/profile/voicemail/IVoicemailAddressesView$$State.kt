/*
 * Mirrors each call made on the voicemail address editor view into a queue of command objects and
 * forwards it to every attached view, so views that attach later receive the state they missed.
 * Each method wraps its arguments in a command and passes it to mViewCommands.beforeApply. It then
 * calls the same method on every view in mViews and finally calls afterApply. Input, token and
 * button commands use AddToEndSingleStrategy, which keeps only the latest command of each kind for
 * replay. The saving dialog and failure notice commands use OneExecutionStateStrategy and are
 * delivered once.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ContactTokenSuggestion

class `IVoicemailAddressesView$$State` : MvpViewState<IVoicemailAddressesView>(), IVoicemailAddressesView {

    override fun showTokenLimitReachedError() {
        val command = ShowTokenLimitReachedErrorCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showTokenLimitReachedError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * start and end are captured in the command, so replay uses the values from the latest call;
     * calls with (0, 3) and then (4, 9) leave only (4, 9) queued.
     */
    override fun tuneCompletionView(start: Int, end: Int) {
        val command = TuneCompletionViewCommand(start, end)
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        // Returning here skips afterApply, so the command stays queued and reaches the next view
        // to attach.
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.tuneCompletionView(start, end)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the newest value is kept; after calls with true and then false, a view attaching later
     * receives false.
     */
    override fun setDoneBtnEnabled(enabled: Boolean) {
        val command = SetDoneBtnEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setDoneBtnEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideInputError() {
        val command = HideInputErrorCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.hideInputError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showInputValidationError() {
        val command = ShowInputValidationErrorCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showInputValidationError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command stores the same array reference the views receive, so later changes to that
     * array also change what gets replayed.
     */
    override fun addTokensToCompletionView(tokens: Array<ContactTokenSuggestion>) {
        val command = AddTokensToCompletionViewCommand(tokens)
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.addTokensToCompletionView(tokens)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The suggestion list is likewise stored by reference in the command, and only the most recent
     * list is kept for replay.
     */
    override fun setSuggestedTokens(suggestedTokens: MutableList<ContactTokenSuggestion>) {
        val command = SetSuggestedTokensCommand(suggestedTokens)
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.setSuggestedTokens(suggestedTokens)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide of the saving dialog are one-shot: after delivery they leave the queue, so a
     * recreated view is not shown a stale dialog. If neither reached a view, both stay queued and
     * run in call order on attach, so show followed by hide leaves the dialog closed.
     */
    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.showSavingProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.hideSavingProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Delivered once to the attached views; if none is attached, it waits in the queue for the
     * next one.
     */
    override fun notifySettingsSavingFailed() {
        val command = NotifySettingsSavingFailedCommand()
        mViewCommands.beforeApply(command)

        val currentViews = mViews
        if (currentViews.isNullOrEmpty()) {
            return
        }

        for (view in currentViews) {
            view.notifySettingsSavingFailed()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Arguments are held as properties so apply can pass them again during replay.
     */
    inner class TuneCompletionViewCommand(val start: Int, val end: Int) : ViewCommand<IVoicemailAddressesView>("tuneCompletionView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.tuneCompletionView(start, end)
    }

    inner class AddTokensToCompletionViewCommand(val tokens:  Array<ContactTokenSuggestion>) : ViewCommand<IVoicemailAddressesView>("addTokensToCompletionView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.addTokensToCompletionView(tokens)
    }

    inner class ShowTokenLimitReachedErrorCommand : ViewCommand<IVoicemailAddressesView>("showTokenLimitReachedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.showTokenLimitReachedError()
    }

    /**
     * showInputValidationError and hideInputError are separate command classes, so both may stay
     * queued; replay follows their call order, and the later call decides whether the error shows.
     */
    inner class ShowInputValidationErrorCommand : ViewCommand<IVoicemailAddressesView>("showInputValidationError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.showInputValidationError()
    }

    inner class HideInputErrorCommand : ViewCommand<IVoicemailAddressesView>("hideInputError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.hideInputError()
    }

    inner class SetSuggestedTokensCommand(val suggestedTokens: MutableList<ContactTokenSuggestion>) : ViewCommand<IVoicemailAddressesView>("setSuggestedTokens", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.setSuggestedTokens(suggestedTokens)
    }

    inner class SetDoneBtnEnabledCommand(val enabled: Boolean) : ViewCommand<IVoicemailAddressesView>("setDoneBtnEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.setDoneBtnEnabled(enabled)
    }

    inner class NotifySettingsSavingFailedCommand : ViewCommand<IVoicemailAddressesView>("notifySettingsSavingFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.notifySettingsSavingFailed()
    }

    inner class ShowSavingProgressDialogCommand : ViewCommand<IVoicemailAddressesView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.showSavingProgressDialog()
    }

    inner class HideSavingProgressDialogCommand : ViewCommand<IVoicemailAddressesView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailAddressesView) = view.hideSavingProgressDialog()
    }

}
