/*
 * Implements the edit-rule view: each call is wrapped in a command, passed to the Moxy queue, and
 * then run on every view attached at that moment. Field values such as title, number, duration and
 * suggestion lists keep only their latest call. Errors, the duration picker and close are
 * delivered once. With no view attached, each method stops right after queuing.
 */
package net.evvotec.sip.ui.mvp.views.profile.fmfm

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command for replay by its strategy and forwards it to the attached views.
class `IFmFmEditRuleView$$State` : MvpViewState<IFmFmEditRuleView>(), IFmFmEditRuleView {

    /**
     * AddToEndSingleStrategy removes any earlier SetTitleCommand and appends this one, so a later
     * view sees only the newest title.
     */
    override fun setTitle(title: Int) {
        val command = SetTitleCommand(title)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setTitle(title)
        mViewCommands.afterApply(command)
    }

    /**
     * The last flag wins: setSaveEnabled(false) followed by setSaveEnabled(true) replays only
     * true.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        val command = SetSaveEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setSaveEnabled(enabled)
        mViewCommands.afterApply(command)
    }

    /**
     * SetNumberCommand and ShowAutoAttendantNumberCommand are separate classes, so the queue may
     * hold one of each and replays them in the order of their latest calls.
     */
    override fun setNumber(number: String, name: String) {
        val command = SetNumberCommand(number, name)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.setNumber(number, name)
        mViewCommands.afterApply(command)
    }

    /**
     * The error stays queued only until a view has shown it, so an error raised while no view is
     * attached is shown by the next one.
     */
    override fun showError(errorString: Int) {
        val command = ShowErrorCommand(errorString)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showError(errorString)
        mViewCommands.afterApply(command)
    }

    /**
     * showSaveError carries no value, so a queued one simply replays the call once.
     */
    override fun showSaveError() {
        val command = ShowSaveErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showSaveError()
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide loading are two command classes that each keep one entry. After showLoading,
     * hideLoading, showLoading, the queue holds hide and then show, so a new view ends with
     * loading shown.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showLoading()
        mViewCommands.afterApply(command)
    }

    /**
     * Each call here moves HideLoadingCommand behind any queued ShowLoadingCommand, so after
     * showLoading and then hideLoading, a later view ends with loading hidden.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.hideLoading()
        mViewCommands.afterApply(command)
    }

    /**
     * The duration value itself stays available to later views, unlike the picker opened by
     * showDurationPicker.
     */
    override fun showDuration(duration: Long) {
        val command = ShowDurationCommand(duration)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showDuration(duration)
        mViewCommands.afterApply(command)
    }

    /**
     * The picker opens once with the given duration; because the command leaves the queue after
     * delivery, a view attached later does not open it again.
     */
    override fun showDurationPicker(duration: Long) {
        val command = ShowDurationPickerCommand(duration)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showDurationPicker(duration)
        mViewCommands.afterApply(command)
    }

    override fun showAutoAttendantNumber(number: String, name: String) {
        val command = ShowAutoAttendantNumberCommand(number, name)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showAutoAttendantNumber(number, name)
        mViewCommands.afterApply(command)
    }

    /**
     * The list has no element type here, and the command holds the same list object it was given;
     * only the newest list is replayed.
     */
    override fun showUserPhoneSuggestions(userPhoneSuggestions: List<*>) {
        val command = ShowUserPhoneSuggestionsCommand(userPhoneSuggestions)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showUserPhoneSuggestions(userPhoneSuggestions)
        mViewCommands.afterApply(command)
    }

    /**
     * This list is kept apart from the user-phone list by its class, so both suggestion lists can
     * be replayed to one view.
     */
    override fun showContactSuggestions(contactSuggestions: List<*>) {
        val command = ShowContactSuggestionsCommand(contactSuggestions)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.showContactSuggestions(contactSuggestions)
        mViewCommands.afterApply(command)
    }

    /**
     * Close is queued like the errors: if it is called with no view attached, the next view
     * receives close when it attaches.
     */
    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) view.close()
        mViewCommands.afterApply(command)
    }

    inner class SetTitleCommand(val title: Int) : ViewCommand<IFmFmEditRuleView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.setTitle(title)
    }

    inner class SetSaveEnabledCommand(val enabled: Boolean) : ViewCommand<IFmFmEditRuleView>("setSaveEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.setSaveEnabled(enabled)
    }

    inner class SetNumberCommand(val number: String, val name: String) : ViewCommand<IFmFmEditRuleView>("setNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.setNumber(number, name)
    }

    /**
     * The strategy class given here, not the name string, is what makes the error drop out of the
     * queue after delivery.
     */
    inner class ShowErrorCommand(val errorString: Int) : ViewCommand<IFmFmEditRuleView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showError(errorString)
    }

    inner class ShowSaveErrorCommand() : ViewCommand<IFmFmEditRuleView>("showSaveError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showSaveError()
    }

    inner class ShowLoadingCommand() : ViewCommand<IFmFmEditRuleView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showLoading()
    }

    inner class HideLoadingCommand() : ViewCommand<IFmFmEditRuleView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.hideLoading()
    }

    inner class ShowDurationCommand(val duration: Long) : ViewCommand<IFmFmEditRuleView>("showDuration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showDuration(duration)
    }

    inner class ShowDurationPickerCommand(val duration: Long) : ViewCommand<IFmFmEditRuleView>("showDurationPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showDurationPicker(duration)
    }

    inner class ShowAutoAttendantNumberCommand(val number: String, val name: String) : ViewCommand<IFmFmEditRuleView>("showAutoAttendantNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showAutoAttendantNumber(number, name)
    }

    inner class ShowUserPhoneSuggestionsCommand(val userPhoneSuggestions: List<*>) : ViewCommand<IFmFmEditRuleView>("showUserPhoneSuggestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showUserPhoneSuggestions(userPhoneSuggestions)
    }

    inner class ShowContactSuggestionsCommand(val contactSuggestions: List<*>) : ViewCommand<IFmFmEditRuleView>("showContactSuggestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.showContactSuggestions(contactSuggestions)
    }

    inner class CloseCommand() : ViewCommand<IFmFmEditRuleView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFmFmEditRuleView) = view.close()
    }
}
