package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo

// Records each call in the command queue (f) and forwards it to the attached views (s).
class `IVoicemailView$$State` : MvpViewState<IVoicemailView>(), IVoicemailView {
    /**
     * Every method here keeps one order: f.b with the new command, then the call on each view in
     * s, then f.a. f.a is skipped when no view is attached. New methods should keep this order.
     */
    override fun updateVoicemailList(voicemails: List<Item>) {
        val viewCommand = UpdateVoicemailListCommand(voicemails)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateVoicemailList(voicemails)
            }
            f.a(viewCommand)
        }
    }

    override fun setVoicemailList(voicemails: List<Item>) {
        val viewCommand = SetVoicemailListCommand(voicemails)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setVoicemailList(voicemails)
            }
            f.a(viewCommand)
        }
    }

    override fun scrollVoicemailsToTop() {
        val viewCommand = ScrollVoicemailsToTopCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.scrollVoicemailsToTop()
            }
            f.a(viewCommand)
        }
    }

    override fun updateVoicemailItem(item: Item) {
        val viewCommand = UpdateVoicemailItemCommand(item)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateVoicemailItem(item)
            }
            f.a(viewCommand)
        }
    }

    override fun showSnackWithOperationResult(result: ActionResult) {
        val viewCommand = ShowSnackWithOperationResultCommand(result)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSnackWithOperationResult(result)
            }
            f.a(viewCommand)
        }
    }

    override fun reloadCurrentItemTranscription() {
        val viewCommand = ReloadCurrentItemTranscriptionCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.reloadCurrentItemTranscription()
            }
            f.a(viewCommand)
        }
    }

    override fun makeCallByPhone(phoneNumber: String) {
        val viewCommand = MakeCallByPhoneCommand(phoneNumber)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.makeCallByPhone(phoneNumber)
            }
            f.a(viewCommand)
        }
    }

    override fun setFooterProgressShown(shown: Boolean) {
        val viewCommand = SetFooterProgressShownCommand(shown)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setFooterProgressShown(shown)
            }
            f.a(viewCommand)
        }
    }

    override fun setLoadingViewStyle(style: LoadingViewStyle) {
        val viewCommand = SetLoadingViewStyleCommand(style)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setLoadingViewStyle(style)
            }
            f.a(viewCommand)
        }
    }

    override fun onVoicemailServiceInfoUpdated(voicemailsServiceInfo: VoicemailsServiceInfo) {
        val viewCommand = OnVoicemailServiceInfoUpdatedCommand(voicemailsServiceInfo)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.onVoicemailServiceInfoUpdated(voicemailsServiceInfo)
            }
            f.a(viewCommand)
        }
    }

    override fun showSpaceErrorMessage() {
        val viewCommand = ShowSpaceErrorMessageCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSpaceErrorMessage()
            }
            f.a(viewCommand)
        }
    }

    override fun showSpaceWarningMessage() {
        val viewCommand = ShowSpaceWarningMessageCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSpaceWarningMessage()
            }
            f.a(viewCommand)
        }
    }

    override fun hideSpaceMessage() {
        val viewCommand = HideSpaceMessageCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.hideSpaceMessage()
            }
            f.a(viewCommand)
        }
    }

    override fun showConfirmDeleteDialog(item: Item) {
        val viewCommand = ShowConfirmDeleteDialogCommand(item)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showConfirmDeleteDialog(item)
            }
            f.a(viewCommand)
        }
    }

    override fun showConfirmDeleteDialogForSelected(
        selectedIdsString: String,
        selectedPositions: IntArray
    ) {
        val viewCommand = ShowConfirmDeleteDialogForSelectedCommand(
            selectedIdsString,
            selectedPositions
        )
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showConfirmDeleteDialogForSelected(selectedIdsString, selectedPositions)
            }
            f.a(viewCommand)
        }
    }

    /**
     * The callback travels inside the command. Under OneExecutionStateStrategy it waits in the
     * queue until a view has shown the confirmation once.
     */
    override fun confirmBlockingNumber(resId: Int, callback: () -> Unit) {
        val viewCommand = ConfirmBlockingNumberCommand(resId, callback)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.confirmBlockingNumber(resId, callback)
            }
            f.a(viewCommand)
        }
    }

    override fun showProgress(show: Boolean) {
        val viewCommand = ShowProgressCommand(show)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showProgress(show)
            }
            f.a(viewCommand)
        }
    }

    override fun updateOptionMenu(menuItems: Set<@JvmSuppressWildcards MenuItem>) {
        val viewCommand = UpdateOptionMenuCommand(menuItems)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateOptionMenu(menuItems)
            }
            f.a(viewCommand)
        }
    }

    override fun setMultiSelectMode(enabled: Boolean) {
        val viewCommand = SetMultiSelectModeCommand(enabled)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setMultiSelectMode(enabled)
            }
            f.a(viewCommand)
        }
    }

    override fun showMultiSelectActions(
        menuItems: Set<@JvmSuppressWildcards MenuItem>,
        selectionCount: Int
    ) {
        // The command takes selectionCount first and menuItems second, the reverse of this method.
        // ShowMultiSelectActionsCommand.a passes them back in the method's order.
        val viewCommand = ShowMultiSelectActionsCommand(
            selectionCount,
            menuItems
        )
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showMultiSelectActions(menuItems, selectionCount)
            }
            f.a(viewCommand)
        }
    }

    override fun hideMultiSelectActions() {
        val viewCommand = HideMultiSelectActionsCommand()
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.hideMultiSelectActions()
            }
            f.a(viewCommand)
        }
    }

    override fun showToast(messageResId: Int) {
        val viewCommand = ShowToastCommand(messageResId)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showToast(messageResId)
            }
            f.a(viewCommand)
        }
    }

    override fun shareVoicemails(list: Array<Voicemail>) {
        val viewCommand = ShareVoicemailsCommand(list)
        f.b(viewCommand)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.shareVoicemails(list)
            }
            f.a(viewCommand)
        }
    }

    /**
     * AddToEndSingleStrategy drops an earlier command of the same class and appends the new one.
     * So a reattached view receives only the latest list of this kind.
     */
    inner class UpdateVoicemailListCommand(
        val voicemails: List<Item>
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.updateVoicemailList(voicemails)
        }
    }

    /**
     * This is a separate class from UpdateVoicemailListCommand, so the latest call of each stays
     * queued, and replay follows the order of their last calls.
     */
    inner class SetVoicemailListCommand(
        val voicemails: List<Item>
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.setVoicemailList(voicemails)
        }
    }

    /**
     * Only the latest loading style is kept and replayed.
     */
    inner class SetLoadingViewStyleCommand(
        val style: LoadingViewStyle
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.setLoadingViewStyle(style)
        }
    }

    inner class ScrollVoicemailsToTopCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.scrollVoicemailsToTop()
        }
    }

    /**
     * SkipStrategy never queues the command. An item update made while no view is attached is
     * lost, and a later view depends on the list commands for current items.
     */
    inner class UpdateVoicemailItemCommand(
        val item: Item
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.updateVoicemailItem(item)
        }
    }

    /**
     * Operation results reach only views attached at that moment and are never replayed.
     */
    inner class ShowSnackWithOperationResultCommand(
        val result: ActionResult
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showSnackWithOperationResult(result)
        }
    }

    /**
     * A call request made with no view attached is dropped, so a view that attaches later never
     * starts the call late.
     */
    inner class MakeCallByPhoneCommand(
        val phoneNumber: String
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.makeCallByPhone(phoneNumber)
        }
    }

    /**
     * The latest reload request stays queued and runs again on each view that attaches.
     */
    inner class ReloadCurrentItemTranscriptionCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.reloadCurrentItemTranscription()
        }
    }

    inner class SetFooterProgressShownCommand(
        val shown: Boolean
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.setFooterProgressShown(shown)
        }
    }

    /**
     * Service info is not replayed. A view attaching later gets none until the next update.
     */
    inner class OnVoicemailServiceInfoUpdatedCommand(
        val voicemailsServiceInfo: VoicemailsServiceInfo
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.onVoicemailServiceInfoUpdated(voicemailsServiceInfo)
        }
    }

    /**
     * Each of the three space-message commands keeps only its own latest call. Because each new
     * one moves to the end of the queue, replay finishes with whichever was called last.
     */
    inner class ShowSpaceErrorMessageCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showSpaceErrorMessage()
        }
    }

    inner class ShowSpaceWarningMessageCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showSpaceWarningMessage()
        }
    }

    inner class HideSpaceMessageCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.hideSpaceMessage()
        }
    }

    /**
     * OneExecutionStateStrategy keeps the request until a view has applied it once, then removes
     * it. The dialog is therefore not reopened when a view attaches again.
     */
    inner class ShowConfirmDeleteDialogCommand(
        val item: Item
    ) : ViewCommand<IVoicemailView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showConfirmDeleteDialog(item)
        }
    }

    /**
     * The id string and positions are stored together, so a view that attaches later gets the same
     * selection that was current at the call.
     */
    inner class ShowConfirmDeleteDialogForSelectedCommand(
        val selectedIdsString: String,
        val selectedPositions: IntArray
    ) : ViewCommand<IVoicemailView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showConfirmDeleteDialogForSelected(selectedIdsString, selectedPositions)
        }
    }

    inner class ConfirmBlockingNumberCommand(
        val resId: Int,
        val callback: () -> Unit
    ) : ViewCommand<IVoicemailView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.confirmBlockingNumber(resId, callback)
        }
    }

    /**
     * The field is named visible but carries the show argument of showProgress.
     */
    inner class ShowProgressCommand(
        val visible: Boolean
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showProgress(visible)
        }
    }

    /**
     * Only the latest menu set is replayed, replacing any earlier one in the queue.
     */
    inner class UpdateOptionMenuCommand(
        val menuItems: Set<@JvmSuppressWildcards MenuItem>
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.updateOptionMenu(menuItems)
        }
    }

    inner class SetMultiSelectModeCommand(
        val enabled: Boolean
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.setMultiSelectMode(enabled)
        }
    }

    /**
     * The menu items and count are kept together, so replay restores both from the same call.
     */
    inner class ShowMultiSelectActionsCommand(
        val selectionCount: Int,
        val menuItems: Set<@JvmSuppressWildcards MenuItem>
    ) : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showMultiSelectActions(menuItems, selectionCount)
        }
    }

    /**
     * This is its own class, so it does not remove a queued ShowMultiSelectActionsCommand. Replay
     * runs both, ending with whichever was called last.
     */
    inner class HideMultiSelectActionsCommand : ViewCommand<IVoicemailView>(AddToEndSingleStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.hideMultiSelectActions()
        }
    }

    /**
     * A toast is fired only at views attached now. With none attached, it is lost rather than
     * shown on reattach.
     */
    inner class ShowToastCommand(
        val messageResId: Int
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.showToast(messageResId)
        }
    }

    /**
     * Sharing is sent only to views attached at the call. With none attached, the request is lost,
     * so sharing never repeats when a view reattaches.
     */
    inner class ShareVoicemailsCommand(
        val list: Array<Voicemail>
    ) : ViewCommand<IVoicemailView>(SkipStrategy::class.java) {
        override fun a(view: IVoicemailView) {
            view.shareVoicemails(list)
        }
    }
}
