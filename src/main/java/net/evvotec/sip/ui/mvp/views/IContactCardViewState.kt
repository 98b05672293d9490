/*
 * Mirrors each contact card view call into a Moxy command queue and passes it on to the views
 * attached at that moment. Each interface method builds a matching inner command and hands it to
 * mViewCommands.beforeApply, which applies the command's strategy. It then calls the same method
 * on each attached view and finishes with afterApply. The strategy fixes what a view attached
 * later receives: AddToEndSingleStrategy keeps the latest command of its type for replay,
 * OneExecutionStateStrategy keeps a command until a view has run it once, and SkipStrategy keeps
 * nothing. Replay goes through each command's apply, which repeats the original call with the
 * arguments captured when the command was built.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiContactStatus
import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem

/**
 * Records every view call as a command and forwards it to all attached views.
 */
open class `IContactCardView$$State` : MvpViewState<IContactCardView>(), IContactCardView {

    /**
     * Stored under AddToEndSingleStrategy, so each new updateViewMode call drops the earlier
     * command of this type and appends the new one. A view attached later receives only the most
     * recent flag.
     */
    open inner class UpdateViewModeCommand(val viewMode: Boolean) : ViewCommand<IContactCardView>("updateViewMode", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the call with the flag captured in the constructor. The queue runs this for
         * views that attach after the original call, so the value is the one from call time, not a
         * fresh one.
         */
        final override fun apply(view: IContactCardView) {
            view.updateViewMode(viewMode)
        }
    }
    /**
     * Every method below follows the same order. beforeApply runs first, so the command is
     * recorded under its strategy even when no view is attached yet and the method returns early.
     */
    final override fun updateViewMode(viewMode: Boolean) {
        val command = UpdateViewModeCommand(viewMode)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        // Views is read once into a local, so the null and empty check and the loop that follows
        // work on the same reference.
        val views = views
        // With no attached view the method returns before afterApply. Here the stored command
        // simply remains for replay. For the one-execution commands further down, skipping
        // afterApply is what keeps the command queued until a view attaches and runs it.
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.updateViewMode(viewMode)
        }
        // Reached only after each attached view has handled the call. Under AddToEndSingleStrategy
        // the stored command stays in the queue, ready for views that attach later.
        commandsStore.afterApply(command)
    }

    /**
     * setContactName and setContactUnknownName are separate command types, so each keeps its own
     * latest entry, and each new call moves its entry to the end. Replay therefore runs them in
     * call order, and the last one called decides the final name. Example: name, unknown, name
     * leaves the queue as [unknown, name].
     */
    open inner class SetContactNameCommand(val name: String) : ViewCommand<IContactCardView>("setContactName", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactName(name)
        }
    }
    final override fun setContactName(name: String) {
        val command = SetContactNameCommand(name)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactName(name)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Carries no arguments, so every instance replays an identical call. Only its position in the
     * queue relative to SetContactNameCommand matters.
     */
    open inner class SetContactUnknownNameCommand : ViewCommand<IContactCardView>("setContactUnknownName", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactUnknownName()
        }
    }
    final override fun setContactUnknownName() {
        val command = SetContactUnknownNameCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactUnknownName()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Both flags travel in one command. A replay therefore restores enabled and visible together,
     * never one of them from an older call.
     */
    open inner class SetCallButtonCommand(val callEnabled: Boolean, val callVisible: Boolean) : ViewCommand<IContactCardView>("setCallButton", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setCallButton(callEnabled, callVisible)
        }
    }
    final override fun setCallButton(callEnabled: Boolean, callVisible: Boolean) {
        val command = SetCallButtonCommand(callEnabled, callVisible)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setCallButton(callEnabled, callVisible)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Keeps only the latest SMS flag for replay. It is independent of the smsAllowed value carried
     * by SetContactActionsCommand, which is stored as its own command type.
     */
    open inner class SetSmsButtonCommand(val smsEnabled: Boolean) : ViewCommand<IContactCardView>("setSmsButton", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setSmsButton(smsEnabled)
        }
    }
    final override fun setSmsButton(smsEnabled: Boolean) {
        val command = SetSmsButtonCommand(smsEnabled)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setSmsButton(smsEnabled)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Keeps only the latest message flag. The same call order rule applies alongside
     * SetContactActionsCommand, since both are separate types stored at the end.
     */
    open inner class SetMessageButtonCommand(val messageEnabled: Boolean) : ViewCommand<IContactCardView>("setMessageButton", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setMessageButton(messageEnabled)
        }
    }
    final override fun setMessageButton(messageEnabled: Boolean) {
        val command = SetMessageButtonCommand(messageEnabled)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setMessageButton(messageEnabled)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Show and hide presence are distinct command types kept side by side. A show followed by a
     * hide stores [show, hide], so a newly attached view first shows the status and then hides it,
     * ending hidden as the caller left it.
     */
    open inner class ShowPresenceStatusCommand(val status: UiContactStatus) : ViewCommand<IContactCardView>("showPresenceStatus", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showPresenceStatus(status)
        }
    }
    final override fun showPresenceStatus(status: UiContactStatus) {
        val command = ShowPresenceStatusCommand(status)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showPresenceStatus(status)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Has no arguments. Its place after or before ShowPresenceStatusCommand in the queue decides
     * whether a replayed view ends with the status shown or hidden.
     */
    open inner class HidePresenceStatusCommand : ViewCommand<IContactCardView>("hidePresenceStatus", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.hidePresenceStatus()
        }
    }
    final override fun hidePresenceStatus() {
        val command = HidePresenceStatusCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.hidePresenceStatus()
        }
        commandsStore.afterApply(command)
    }

    /**
     * The uri, conference and default avatar commands are three separate types, all kept in the
     * queue. Example: uri, default, uri leaves [default, uri], so replay ends on the uri avatar,
     * matching the last call.
     */
    open inner class SetContactAvatarCommand(val avatarUri: String) : ViewCommand<IContactCardView>("setContactAvatar", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactAvatar(avatarUri)
        }
    }
    final override fun setContactAvatar(avatarUri: String) {
        val command = SetContactAvatarCommand(avatarUri)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactAvatar(avatarUri)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Takes no arguments. It competes with the other two avatar commands only through queue order,
     * as described above.
     */
    open inner class SetContactConferenceAvatarCommand : ViewCommand<IContactCardView>("setContactConferenceAvatar", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactConferenceAvatar()
        }
    }
    final override fun setContactConferenceAvatar() {
        val command = SetContactConferenceAvatarCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactConferenceAvatar()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Its tag is setDefaultAvatar, taken from the interface method and not from the class name.
     * The tag is what the queue reports, so search by method name when tracing it.
     */
    open inner class SetContactDefaultAvatarCommand : ViewCommand<IContactCardView>("setDefaultAvatar", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setDefaultAvatar()
        }
    }
    final override fun setDefaultAvatar() {
        val command = SetContactDefaultAvatarCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setDefaultAvatar()
        }
        commandsStore.afterApply(command)
    }

    /**
     * The command keeps the list reference it was given without copying it. Replay hands attached
     * views that same list object, as it is at replay time.
     */
    open inner class SetContactItemsCommand(val items: List<Any>) : ViewCommand<IContactCardView>("setContactItems", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactItems(items)
        }
    }
    final override fun setContactItems(items: List<Any>) {
        val command = SetContactItemsCommand(items)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactItems(items)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Only the latest availability flag is kept, so a view attached after several calls is told
     * just the final value.
     */
    open inner class SetHGCallHistoryAvailableCommand(val available: Boolean) : ViewCommand<IContactCardView>("setHGCallHistoryAvailable", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setHGCallHistoryAvailable(available)
        }
    }
    final override fun setHGCallHistoryAvailable(available: Boolean) {
        val command = SetHGCallHistoryAvailableCommand(available)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setHGCallHistoryAvailable(available)
        }
        commandsStore.afterApply(command)
    }

    /**
     * All three permissions are stored in one command and replayed together. A reattached view
     * cannot end up mixing flags from different calls.
     */
    open inner class SetContactActionsCommand(val callAllowed: Boolean, val smsAllowed: Boolean, val messageAllowed: Boolean) : ViewCommand<IContactCardView>("setContactActions", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactActions(callAllowed, smsAllowed, messageAllowed)
        }
    }
    final override fun setContactActions(callAllowed: Boolean, smsAllowed: Boolean, messageAllowed: Boolean) {
        val command = SetContactActionsCommand(callAllowed, smsAllowed, messageAllowed)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactActions(callAllowed, smsAllowed, messageAllowed)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Tag is setFavorite, matching the method. The class name carries an extra Value word, so
     * search by method name when tracing it.
     */
    open inner class SetFavoriteValueCommand(val favorite: Boolean) : ViewCommand<IContactCardView>("setFavorite", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setFavorite(favorite)
        }
    }
    final override fun setFavorite(favorite: Boolean) {
        val command = SetFavoriteValueCommand(favorite)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setFavorite(favorite)
        }
        commandsStore.afterApply(command)
    }

    /**
     * The favorite, edit and create flags here control menu visibility and are stored apart from
     * the favorite value set through setFavorite. Each command type keeps its own latest entry.
     */
    open inner class SetMenuVisibilityCommand(val favorite: Boolean, val edit: Boolean, val create: Boolean) : ViewCommand<IContactCardView>("setMenuVisibility", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setMenuVisibility(favorite, edit, create)
        }
    }
    final override fun setMenuVisibility(favorite: Boolean, edit: Boolean, create: Boolean) {
        val command = SetMenuVisibilityCommand(favorite, edit, create)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setMenuVisibility(favorite, edit, create)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy the command is added in beforeApply and removed in
     * afterApply. The chooser therefore opens once: right away if a view is attached, otherwise on
     * the next attach. A later reattach does not open it again.
     */
    open inner class ShowAvatarSourceChooserCommand : ViewCommand<IContactCardView>("showAvatarSourceChooser", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showAvatarSourceChooser()
        }
    }
    final override fun showAvatarSourceChooser() {
        val command = ShowAvatarSourceChooserCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        // Returning here skips afterApply, which leaves the chooser command queued. That is how a
        // call made while no view is attached still reaches the next view.
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showAvatarSourceChooser()
        }
        commandsStore.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so this notice reaches only views attached at the time of the
     * call. With none attached it is dropped.
     */
    open inner class NotifyAvatarUploadingPermissionErrorCommand : ViewCommand<IContactCardView>("notifyAvatarUploadingPermissionError", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAvatarUploadingPermissionError()
        }
    }
    final override fun notifyAvatarUploadingPermissionError() {
        val command = NotifyAvatarUploadingPermissionErrorCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAvatarUploadingPermissionError()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Delivered only to views attached right now. Nothing about the unsupported format is replayed
     * to a view that attaches afterwards.
     */
    open inner class NotifyAvatarUnsupportedFormatCommand : ViewCommand<IContactCardView>("notifyAvatarUnsupportedFormat", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAvatarUnsupportedFormat()
        }
    }
    final override fun notifyAvatarUnsupportedFormat() {
        val command = NotifyAvatarUnsupportedFormatCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAvatarUnsupportedFormat()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Not stored, like the other notifications. This variant and the WithRetry one below differ
     * only in which view method they call.
     */
    open inner class NotifyAvatarUploadingConnectionErrorCommand : ViewCommand<IContactCardView>("notifyAvatarUploadingConnectionError", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAvatarUploadingConnectionError()
        }
    }
    final override fun notifyAvatarUploadingConnectionError() {
        val command = NotifyAvatarUploadingConnectionErrorCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAvatarUploadingConnectionError()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Also skipped, so the retry prompt is shown only by views attached at call time and cannot
     * reappear on reattach.
     */
    open inner class NotifyAvatarUploadingConnectionErrorWithRetryCommand : ViewCommand<IContactCardView>("notifyAvatarUploadingConnectionErrorWithRetry", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAvatarUploadingConnectionErrorWithRetry()
        }
    }
    final override fun notifyAvatarUploadingConnectionErrorWithRetry() {
        val command = NotifyAvatarUploadingConnectionErrorWithRetryCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAvatarUploadingConnectionErrorWithRetry()
        }
        commandsStore.afterApply(command)
    }

    /**
     * The success notice is skipped as well. A view attached after the upload finished gets the
     * new avatar only through a stored avatar command, not through this call.
     */
    open inner class NotifyAvatarUploadedCommand : ViewCommand<IContactCardView>("notifyAvatarUploaded", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAvatarUploaded()
        }
    }
    final override fun notifyAvatarUploaded() {
        val command = NotifyAvatarUploadedCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAvatarUploaded()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Runs once, with the path captured at call time. If no view is attached, the path waits in
     * the queue and is handed to the first view that attaches.
     */
    open inner class CropAvatarCommand(val path: String) : ViewCommand<IContactCardView>("cropAvatar", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.cropAvatar(path)
        }
    }
    final override fun cropAvatar(path: String) {
        val command = CropAvatarCommand(path)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.cropAvatar(path)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Not stored, so the confirmation of a spam report reaches only views attached when it is
     * sent.
     */
    open inner class NotifySpamCallReportedCommand : ViewCommand<IContactCardView>("notifySpamCallReported", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifySpamCallReported()
        }
    }
    final override fun notifySpamCallReported() {
        val command = NotifySpamCallReportedCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifySpamCallReported()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Skipped like the other notices. The call passes nothing, so the view alone decides what to
     * show.
     */
    open inner class NotifyAppNotFoundForActionCommand : ViewCommand<IContactCardView>("notifyAppNotFoundForAction", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyAppNotFoundForAction()
        }
    }
    final override fun notifyAppNotFoundForAction() {
        val command = NotifyAppNotFoundForActionCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyAppNotFoundForAction()
        }
        commandsStore.afterApply(command)
    }

    /**
     * The copied item is passed only to views attached at call time and is not kept afterwards.
     */
    open inner class NotifyContactItemCopiedCommand(val item: StringLongClickableItem) : ViewCommand<IContactCardView>("notifyContactItemCopied", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyContactItemCopied(item)
        }
    }
    final override fun notifyContactItemCopied(item: StringLongClickableItem) {
        val command = NotifyContactItemCopiedCommand(item)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyContactItemCopied(item)
        }
        commandsStore.afterApply(command)
    }

    /**
     * The list is star-projected, so this class never reads or checks its elements; it only passes
     * them on. One-execution means the chooser opens once, possibly on the next attach.
     */
    open inner class ShowSmsNumberChooserCommand(val numbers: List<*>) : ViewCommand<IContactCardView>("showSmsNumberChooser", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showSmsNumberChooser(numbers)
        }
    }
    final override fun showSmsNumberChooser(numbers: List<*>) {
        val command = ShowSmsNumberChooserCommand(numbers)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showSmsNumberChooser(numbers)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Only the most recent type string is kept for replay. An empty or repeated string is stored
     * and replayed like any other value.
     */
    open inner class SetContactTypeCommand(val type: String) : ViewCommand<IContactCardView>("setContactType", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.setContactType(type)
        }
    }
    final override fun setContactType(type: String) {
        val command = SetContactTypeCommand(type)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.setContactType(type)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Not stored, so a view that attaches after the failure gets no notice from this call.
     */
    open inner class NotifyCannotOpenContactCardCommand : ViewCommand<IContactCardView>("notifyCannotOpenContactCard", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.notifyCannotOpenContactCard()
        }
    }
    final override fun notifyCannotOpenContactCard() {
        val command = NotifyCannotOpenContactCardCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.notifyCannotOpenContactCard()
        }
        commandsStore.afterApply(command)
    }

    /**
     * This confirmation uses AddToEndSingleStrategy, unlike the one-execution choosers. It
     * therefore stays stored and is applied again to each view attached later, until another
     * confirmSendingSpamReport call replaces it with a newer record.
     */
    open inner class ConfirmSendingSpamReportCommand(val record: CallLogRecord) : ViewCommand<IContactCardView>("confirmSendingSpamReport", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.confirmSendingSpamReport(record)
        }
    }
    final override fun confirmSendingSpamReport(record: CallLogRecord) {
        val command = ConfirmSendingSpamReportCommand(record)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.confirmSendingSpamReport(record)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Like the spam confirmation, the number stays stored under AddToEndSingleStrategy. It is
     * replayed on every later attach, and only a newer confirmBlockingNumber call replaces it.
     */
    open inner class ConfirmBlockingNumberCommand(val number: String) : ViewCommand<IContactCardView>("confirmBlockingNumber", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.confirmBlockingNumber(number)
        }
    }
    final override fun confirmBlockingNumber(number: String) {
        val command = ConfirmBlockingNumberCommand(number)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.confirmBlockingNumber(number)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Its tag is showErrorWithRetry. Because the command is skipped, the queue keeps no reference
     * to retryAction once this call returns; only the views attached at that moment receive the
     * lambda.
     */
    open inner class ShowErrorWithRetryActionCommand(val errorCode: Int, val retryAction: () -> Unit) : ViewCommand<IContactCardView>("showErrorWithRetry", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showErrorWithRetry(errorCode, retryAction)
        }
    }
    /**
     * The same retryAction instance is handed to every attached view. If it is invoked from more
     * than one view, it runs once per invocation.
     */
    final override fun showErrorWithRetry(errorCode: Int, retryAction: () -> Unit) {
        val command = ShowErrorWithRetryActionCommand(errorCode, retryAction)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showErrorWithRetry(errorCode, retryAction)
        }
        commandsStore.afterApply(command)
    }

    /**
     * showProgress and hideProgress are both skipped. A view attached during progress therefore
     * sees neither the value nor the hide; replayed progress state comes only from
     * showProgressIndicator.
     */
    open inner class ShowProgressCommand(val progressValue: Int) : ViewCommand<IContactCardView>("showProgress", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showProgress(progressValue)
        }
    }
    final override fun showProgress(progressValue: Int) {
        val command = ShowProgressCommand(progressValue)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showProgress(progressValue)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Skipped, so it cannot undo a stored progress indicator. Only a later showProgressIndicator
     * call replaces that stored state.
     */
    open inner class HideProgressCommand : ViewCommand<IContactCardView>("hideProgress", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.hideProgress()
        }
    }
    final override fun hideProgress() {
        val command = HideProgressCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.hideProgress()
        }
        commandsStore.afterApply(command)
    }

    /**
     * The class name differs from its tag and method, which are showProgressIndicator. This is the
     * progress command kept for replay, so a reattached view gets the last visible flag.
     */
    open inner class ShowProgress1Command(val visible: Boolean) : ViewCommand<IContactCardView>("showProgressIndicator", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showProgressIndicator(visible)
        }
    }
    final override fun showProgressIndicator(visible: Boolean) {
        val command = ShowProgress1Command(visible)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showProgressIndicator(visible)
        }
        commandsStore.afterApply(command)
    }

    /**
     * The contact is captured at call time and delivered once. If no view is attached, it goes to
     * the next view that attaches.
     */
    open inner class StartPhoneChooserCommand(val contact: UiContact) : ViewCommand<IContactCardView>("startPhoneChooser", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.startPhoneChooser(contact)
        }
    }
    final override fun startPhoneChooser(contact: UiContact) {
        val command = StartPhoneChooserCommand(contact)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.startPhoneChooser(contact)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Loading and error states are not stored, and only showHuntGroupStatus is kept. A view
     * attached later sees the last delivered status and no loading or error state from these
     * calls.
     */
    open inner class ShowHuntGroupStatusLoadingCommand(val loading: Boolean) : ViewCommand<IContactCardView>("showHuntGroupStatusLoading", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showHuntGroupStatusLoading(loading)
        }
    }
    final override fun showHuntGroupStatusLoading(loading: Boolean) {
        val command = ShowHuntGroupStatusLoadingCommand(loading)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showHuntGroupStatusLoading(loading)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Skipped, so an error shown while a view was attached does not replace the stored status for
     * later views.
     */
    open inner class ShowHuntGroupStatusErrorCommand : ViewCommand<IContactCardView>("showHuntGroupStatusError", SkipStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showHuntGroupStatusError()
        }
    }
    final override fun showHuntGroupStatusError() {
        val command = ShowHuntGroupStatusErrorCommand()
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showHuntGroupStatusError()
        }
        commandsStore.afterApply(command)
    }

    /**
     * Keeps only the latest status. Example: status A, then a loading call, then status B stores
     * just B, since the loading call is never stored.
     */
    open inner class ShowHuntGroupStatusCommand(val status: AdvancedGroupStatus) : ViewCommand<IContactCardView>("showHuntGroupStatus", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showHuntGroupStatus(status)
        }
    }
    final override fun showHuntGroupStatus(status: AdvancedGroupStatus) {
        val command = ShowHuntGroupStatusCommand(status)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showHuntGroupStatus(status)
        }
        commandsStore.afterApply(command)
    }

    /**
     * Reason and enabled are captured at call time. If no view is attached, the dialog command
     * waits in the queue and runs once on the next attach, then afterApply removes it.
     */
    open inner class ShowCallsDisabledDialogCommand(val reason: String, val enabled: Boolean) : ViewCommand<IContactCardView>("showCallsDisabledDialog", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: IContactCardView) {
            view.showCallsDisabledDialog(reason, enabled)
        }
    }
    final override fun showCallsDisabledDialog(reason: String, enabled: Boolean) {
        val command = ShowCallsDisabledDialogCommand(reason, enabled)
        val commandsStore = mViewCommands
        commandsStore.beforeApply(command)
        val views = views
        if (views == null || views.isEmpty()) return
        for (view in views) {
            view.showCallsDisabledDialog(reason, enabled)
        }
        commandsStore.afterApply(command)
    }

}
