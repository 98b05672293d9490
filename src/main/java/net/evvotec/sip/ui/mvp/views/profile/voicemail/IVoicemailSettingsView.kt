/*
 * Declares the voicemail settings screen's view contract for the Moxy MVP library, and a view
 * state that stands between a presenter and the screens attached to it. Each call on the state
 * wraps its arguments in a command object and hands it to mViewCommands.beforeApply, so the
 * command's strategy can queue or drop it. The call is then forwarded to every attached view and
 * finished with afterApply. Commands left in the queue are replayed when a view attaches, so a
 * recreated screen gets back its loading, checkbox, visibility and title state. Queueing follows
 * the strategy class passed to each command's constructor, not the annotation; in this file the
 * two agree for every method.
 */
package net.evvotec.sip.ui.mvp.views.profile.voicemail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Methods without their own annotation use AddToEndSingleStrategy. A new command replaces any
 * queued command of the same class and is added at the end, so each attaching view receives the
 * latest value of each such call.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IVoicemailSettingsView : MvpView {
    fun updateLoadingState(isLoading: Boolean)
    /**
     * isNetworkError is passed through unchanged. As an AddToEndSingle command the error stays
     * queued and is shown again after the view is recreated, until another
     * showVoicemailSettingsLoadingError call replaces it.
     */
    fun showVoicemailSettingsLoadingError(isNetworkError: Boolean)
    /**
     * SkipStrategy never queues the command, so these notices reach only views attached at the
     * moment of the call and are lost if none is.
     */
    @StateStrategyType(SkipStrategy::class)
    fun notifySettingsSavingFailed()
    @StateStrategyType(SkipStrategy::class)
    fun notifyAboutIncorrectNotificationAddresses()
    /**
     * OneExecutionStateStrategy queues the command and removes it once it has been applied. The
     * dialog call therefore runs once, either now or on the next attach, and is not repeated on
     * later recreations.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSavingProgressDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideSavingProgressDialog()

    /**
     * notificationId travels with the addresses into the command. Because AddToEndSingle matches
     * by command class rather than by id, only the last call is kept for replay. For example,
     * calls with ids 0 and then 1 leave only the id 1 addresses to restore.
     */
    fun setNotificationAddresses(notificationId: Int, addresses: String)
    /**
     * Default and custom titles are two separate command classes, so both can sit in the queue at
     * once. A repeated call moves its command to the end, so after default, custom, default the
     * replay order is custom then default, and the later call wins.
     */
    fun setGreetingTitleDefault()
    fun setGreetingTitleCustom()
    fun setTranscriptionOptionChecked(value: Boolean)
    fun setNotificationsOptionChecked(value: Boolean)
    fun setNotificationAttachmentsOptionChecked(value: Boolean)
    fun setNotificationAddressesOptionEnabled(value: Boolean)
    fun setNotificationAddressNone()
    /**
     * Visibility, checked and enabled flags are each replayed as the last value sent. A view that
     * attaches later therefore gets the current value without the presenter sending it again.
     */
    fun updateNotificationLayoutVisibility(value: Boolean)
    fun updateTranscriptionLayoutVisibility(value: Boolean)
    fun setSaveOptionEnabled(value: Boolean)
    fun setNotificationAttachmentsOptionEnabled(value: Boolean)
    /**
     * The hint string is stored in the command as given and re-sent on each attach until it is
     * replaced.
     */
    fun setVoicemailPinHint(pinHint: String)

    /**
     * switchPlayer is applied once per call and is not replayed after the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun switchPlayer(isPlaying: Boolean)
    fun stopPlayer()
}

// Commands are only marked as applied when at least one view is attached.
class `IVoicemailSettingsView$$State` : MvpViewState<IVoicemailSettingsView>(), IVoicemailSettingsView {
    /**
     * Each override takes the same four steps: build the command, let its strategy update the
     * queue, call every attached view, then let the strategy finish. beforeApply runs even when no
     * view is attached, which is what lets a queued command reach a view that attaches later.
     */
    override fun updateLoadingState(isLoading: Boolean) {
        val command = UpdateLoadingStateCommand(isLoading)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.updateLoadingState(isLoading) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setTranscriptionOptionChecked(value: Boolean) {
        val command = SetTranscriptionOptionCheckedCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setTranscriptionOptionChecked(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateTranscriptionLayoutVisibility(value: Boolean) {
        val command = UpdateTranscriptionLayoutVisibilityCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.updateTranscriptionLayoutVisibility(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateNotificationLayoutVisibility(value: Boolean) {
        val command = UpdateNotificationLayoutVisibilityCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.updateNotificationLayoutVisibility(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNotificationsOptionChecked(value: Boolean) {
        val command = SetNotificationsOptionCheckedCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationsOptionChecked(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNotificationAddressesOptionEnabled(value: Boolean) {
        val command = SetNotificationAddressesOptionEnabledCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationAddressesOptionEnabled(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNotificationAddressNone() {
        val command = SetNotificationAddressNoneCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationAddressNone() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The command's constructor takes addresses first and the id second, the reverse of this
     * method's parameters. Its apply restores interface order, so the id still reaches the view as
     * the first argument.
     */
    override fun setNotificationAddresses(notificationId: Int, addresses: String) {
        val command = SetNotificationAddressesCommand(addresses, notificationId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationAddresses(notificationId, addresses) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNotificationAttachmentsOptionEnabled(value: Boolean) {
        val command = SetNotificationAttachmentsOptionEnabledCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationAttachmentsOptionEnabled(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setNotificationAttachmentsOptionChecked(value: Boolean) {
        val command = SetNotificationAttachmentsOptionCheckedCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setNotificationAttachmentsOptionChecked(value) }
            mViewCommands.afterApply(command)
        }
    }

    override fun setGreetingTitleDefault() {
        val command = SetGreetingTitleDefaultCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setGreetingTitleDefault() }
            mViewCommands.afterApply(command)
        }
    }

    override fun setGreetingTitleCustom() {
        val command = SetGreetingTitleCustomCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setGreetingTitleCustom() }
            mViewCommands.afterApply(command)
        }
    }

    override fun setVoicemailPinHint(pinHint: String) {
        val command = SetVoicemailPinHintCommand(pinHint)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setVoicemailPinHint(pinHint) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showVoicemailSettingsLoadingError(isNetworkError: Boolean) {
        val command = ShowVoicemailSettingsLoadingErrorCommand(isNetworkError)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showVoicemailSettingsLoadingError(isNetworkError) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With no view attached, afterApply is skipped, so this OneExecution command stays queued. The
     * player switch then happens when a view next attaches, and the command is removed after that.
     */
    override fun switchPlayer(isPlaying: Boolean) {
        val command = SwitchPlayerCommand(isPlaying)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.switchPlayer(isPlaying) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * stopPlayer has no annotation of its own, so its command is AddToEndSingle. Once sent, it
     * stays queued and is re-applied on every later attach.
     */
    override fun stopPlayer() {
        val command = StopPlayerCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.stopPlayer() }
            mViewCommands.afterApply(command)
        }
    }

    override fun setSaveOptionEnabled(value: Boolean) {
        val command = SetSaveOptionEnabledCommand(value)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setSaveOptionEnabled(value) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Under SkipStrategy neither beforeApply nor afterApply keeps the command. When mViews is null
     * or empty, this call therefore has no lasting effect.
     */
    override fun notifyAboutIncorrectNotificationAddresses() {
        val command = NotifyAboutIncorrectNotificationAddressesCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.notifyAboutIncorrectNotificationAddresses() }
            mViewCommands.afterApply(command)
        }
    }

    override fun notifySettingsSavingFailed() {
        val command = NotifySettingsSavingFailedCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.notifySettingsSavingFailed() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A show issued while no view is attached waits in the queue. A hide issued afterward is a
     * different command class, so it joins the queue rather than cancelling the show, and the
     * attaching view receives both in call order.
     */
    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showSavingProgressDialog() }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.hideSavingProgressDialog() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Command classes keep their arguments as fields so the call can be replayed later. The first
     * constructor argument is the method name used as a tag, and the second picks the queueing
     * strategy.
     */
    inner class UpdateLoadingStateCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("updateLoadingState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.updateLoadingState(value)
        }
    }

    inner class SetTranscriptionOptionCheckedCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setTranscriptionOptionChecked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setTranscriptionOptionChecked(value)
        }
    }

    inner class UpdateTranscriptionLayoutVisibilityCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("updateTranscriptionLayoutVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.updateTranscriptionLayoutVisibility(value)
        }
    }

    inner class UpdateNotificationLayoutVisibilityCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("updateNotificationLayoutVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.updateNotificationLayoutVisibility(value)
        }
    }

    inner class SetNotificationsOptionCheckedCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setNotificationsOptionChecked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationsOptionChecked(value)
        }
    }

    inner class SetNotificationAddressesOptionEnabledCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setNotificationAddressesOptionEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationAddressesOptionEnabled(value)
        }
    }

    inner class SetNotificationAddressNoneCommand :
        ViewCommand<IVoicemailSettingsView>("setNotificationAddressNone", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationAddressNone()
        }
    }

    /**
     * index holds the notificationId that setNotificationAddresses received; the constructor
     * parameter order differs from the interface method.
     */
    inner class SetNotificationAddressesCommand(
        val addresses: String,
        val index: Int
    ) : ViewCommand<IVoicemailSettingsView>("setNotificationAddresses", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationAddresses(index, addresses)
        }
    }

    inner class SetNotificationAttachmentsOptionEnabledCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setNotificationAttachmentsOptionEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationAttachmentsOptionEnabled(value)
        }
    }

    inner class SetNotificationAttachmentsOptionCheckedCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setNotificationAttachmentsOptionChecked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setNotificationAttachmentsOptionChecked(value)
        }
    }

    inner class SetGreetingTitleDefaultCommand :
        ViewCommand<IVoicemailSettingsView>("setGreetingTitleDefault", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setGreetingTitleDefault()
        }
    }

    inner class SetGreetingTitleCustomCommand :
        ViewCommand<IVoicemailSettingsView>("setGreetingTitleCustom", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setGreetingTitleCustom()
        }
    }

    inner class SetVoicemailPinHintCommand(val pinHint: String) :
        ViewCommand<IVoicemailSettingsView>("setVoicemailPinHint", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setVoicemailPinHint(pinHint)
        }
    }

    /**
     * value carries the isNetworkError flag and is passed back unchanged on replay.
     */
    inner class ShowVoicemailSettingsLoadingErrorCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("showVoicemailSettingsLoadingError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.showVoicemailSettingsLoadingError(value)
        }
    }

    /**
     * value is the isPlaying flag from switchPlayer. This is the only player command using
     * OneExecutionStateStrategy.
     */
    inner class SwitchPlayerCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("switchPlayer", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.switchPlayer(value)
        }
    }

    /**
     * Carries no arguments. AddToEndSingle keeps at most one instance queued, however many times
     * stopPlayer is called.
     */
    inner class StopPlayerCommand :
        ViewCommand<IVoicemailSettingsView>("stopPlayer", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.stopPlayer()
        }
    }

    inner class SetSaveOptionEnabledCommand(val value: Boolean) :
        ViewCommand<IVoicemailSettingsView>("setSaveOptionEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.setSaveOptionEnabled(value)
        }
    }

    /**
     * Carries no arguments. Its SkipStrategy means the instance is never stored for views that
     * attach later.
     */
    inner class NotifyAboutIncorrectNotificationAddressesCommand :
        ViewCommand<IVoicemailSettingsView>("notifyAboutIncorrectNotificationAddresses", SkipStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.notifyAboutIncorrectNotificationAddresses()
        }
    }

    inner class NotifySettingsSavingFailedCommand :
        ViewCommand<IVoicemailSettingsView>("notifySettingsSavingFailed", SkipStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.notifySettingsSavingFailed()
        }
    }

    /**
     * Queued on creation and dropped after it has been applied, so the dialog is shown at most
     * once per call.
     */
    inner class ShowSavingProgressDialogCommand :
        ViewCommand<IVoicemailSettingsView>("showSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.showSavingProgressDialog()
        }
    }

    /**
     * Kept as a separate class from the show command, so a queued hide does not remove a pending
     * show; both replay in order.
     */
    inner class HideSavingProgressDialogCommand :
        ViewCommand<IVoicemailSettingsView>("hideSavingProgressDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IVoicemailSettingsView) {
            view.hideSavingProgressDialog()
        }
    }
}
