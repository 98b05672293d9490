/*
 * Keeps the voicemail screen's UI state across view detach and reattach using the Moxy MVP
 * library. Each IVoicemailView call from a presenter becomes an inner command object that holds
 * its arguments. The command is offered to mViewCommands (inherited from MvpViewState), then run
 * on every view in mViews, then reported back through afterApply. Each command's strategy class
 * decides what stays queued: AddToEndSingleStrategy keeps only the newest command of that class,
 * OneExecutionStateStrategy keeps a command until it has run once, and SkipStrategy never queues.
 * Views that attach later receive the queued commands in queue order.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.mvp.views.IVoicemailView.ActionResult
import net.evvotec.sip.ui.mvp.views.IVoicemailView.Item
import net.evvotec.sip.ui.mvp.views.IVoicemailView.LoadingViewStyle
import net.evvotec.sip.ui.mvp.views.IVoicemailView.MultiSelectAction
import net.evvotec.sip.ui.mvp.views.IVoicemailView.OptionMenuAction

// Records each call in the command queue (mViewCommands) and forwards it to the attached views (mViews).
class `IVoicemailView$$State` : MvpViewState<IVoicemailView>(), IVoicemailView {
    /**
     * Every method here keeps one order: mViewCommands.beforeApply with the new command, then the call on each view in
     * mViews, then mViewCommands.afterApply. mViewCommands.afterApply is skipped when no view is attached. New methods should keep this order.
     */
    override fun updateVoicemailList(voicemails: List<Item>) {
        // The command stores the list reference itself, not a copy. A view that attaches later is
        // replayed this same list object, including any changes made to it after this call.
        val viewCommand = UpdateVoicemailListCommand(voicemails)
        // Under AddToEndSingleStrategy this removes any earlier UpdateVoicemailListCommand from
        // the queue and appends this one. So after updates with list A and then list B, only B is
        // replayed to a newly attached view.
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        // mViews is read once into a local for the check and the loop. With no view attached, the
        // command is left to its strategy in the queue and afterApply is not called.
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateVoicemailList(voicemails)
            }
            // afterApply runs only after every attached view has handled the call. For a
            // OneExecutionStateStrategy command this is the step that removes it from the queue,
            // while AddToEndSingleStrategy commands stay for later replay.
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * setVoicemailList and updateVoicemailList are different command classes, so each keeps its
     * own latest entry. Example: set(A), update(B), set(C) leaves the queue as [update(B),
     * set(C)], and a new view receives B, then C.
     */
    override fun setVoicemailList(voicemails: List<Item>) {
        val viewCommand = SetVoicemailListCommand(voicemails)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setVoicemailList(voicemails)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The command stays in the queue after running, so every view that attaches later is also
     * scrolled to the top on replay, until another scroll call replaces it.
     */
    override fun scrollVoicemailsToTop() {
        val viewCommand = ScrollVoicemailsToTopCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.scrollVoicemailsToTop()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * With SkipStrategy the queue ignores this command. An item update sent while no view is
     * attached is lost, and only views present at call time see it.
     */
    override fun updateVoicemailItem(item: Item) {
        val viewCommand = UpdateVoicemailItemCommand(item)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateVoicemailItem(item)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The result snack also uses SkipStrategy. It shows once on the views attached now and is
     * never shown again after a reattach.
     */
    override fun showSnackWithOperationResult(result: ActionResult) {
        val viewCommand = ShowSnackWithOperationResultCommand(result)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSnackWithOperationResult(result)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Unlike the item update, this reload uses AddToEndSingleStrategy. The most recent reload
     * request is repeated on every view that attaches later.
     */
    override fun reloadCurrentItemTranscription() {
        val viewCommand = ReloadCurrentItemTranscriptionCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.reloadCurrentItemTranscription()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * SkipStrategy keeps this call out of the queue. A view that attaches afterwards never
     * receives the phone number, so it cannot place the call a second time on replay.
     */
    override fun makeCallByPhone(phoneNumber: String) {
        val viewCommand = MakeCallByPhoneCommand(phoneNumber)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.makeCallByPhone(phoneNumber)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Calling setFooterProgressShown(true) and then (false) leaves only the false command queued.
     * A reattached view therefore ends with the footer progress hidden.
     */
    override fun setFooterProgressShown(shown: Boolean) {
        val viewCommand = SetFooterProgressShownCommand(shown)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setFooterProgressShown(shown)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The newest style replaces any queued style command and moves to the end of the queue. On
     * replay, the style is applied after whatever list commands were sent before it.
     */
    override fun setLoadingViewStyle(style: LoadingViewStyle) {
        val viewCommand = SetLoadingViewStyleCommand(style)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setLoadingViewStyle(style)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Service info uses SkipStrategy. A view attaching later gets no service info from this queue;
     * only views attached at call time are updated.
     */
    override fun onVoicemailServiceInfoUpdated(voicemailsServiceInfo: VoicemailsServiceInfo) {
        val viewCommand = OnVoicemailServiceInfoUpdatedCommand(voicemailsServiceInfo)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.onVoicemailServiceInfoUpdated(voicemailsServiceInfo)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The error, warning and hide calls are three separate command classes, each kept once.
     * Example: error, hide, warning queues [error, hide, warning]. Calling hide again moves it to
     * the end, giving [error, warning, hide], so replay ends hidden.
     */
    override fun showSpaceErrorMessage() {
        val viewCommand = ShowSpaceErrorMessageCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSpaceErrorMessage()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun showSpaceWarningMessage() {
        val viewCommand = ShowSpaceWarningMessageCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showSpaceWarningMessage()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun hideSpaceMessage() {
        val viewCommand = HideSpaceMessageCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.hideSpaceMessage()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * With OneExecutionStateStrategy, a dialog request made while no view is attached waits in the
     * queue and opens on the next view that attaches. Once afterApply runs, the command is
     * removed, so the dialog does not reopen on later reattachments.
     */
    override fun showConfirmDeleteDialog(item: Item) {
        val viewCommand = ShowConfirmDeleteDialogCommand(item)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showConfirmDeleteDialog(item)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun showConfirmDeleteDialogForSelected(
        selectedIdsString: String,
        selectedPositions: IntArray
    ) {
        // The command keeps the caller's IntArray itself. Changing its elements before a queued
        // dialog opens changes the positions the view receives.
        val viewCommand = ShowConfirmDeleteDialogForSelectedCommand(
            selectedIdsString,
            selectedPositions
        )
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showConfirmDeleteDialogForSelected(selectedIdsString, selectedPositions)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun confirmBlockingNumber(resId: Int, callback: () -> Unit) {
        // The queued command holds the callback lambda until a view runs it. Whatever the lambda
        // captures stays reachable while no view is attached.
        val viewCommand = ConfirmBlockingNumberCommand(resId, callback)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.confirmBlockingNumber(resId, callback)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Only the last showProgress value survives in the queue. For example, showProgress(true)
     * followed by showProgress(false) replays as a single hide.
     */
    override fun showProgress(show: Boolean) {
        val viewCommand = ShowProgressCommand(show)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showProgress(show)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun updateOptionMenu(menuItems: Set<@JvmSuppressWildcards OptionMenuAction>) {
        val viewCommand = UpdateOptionMenuCommand(menuItems)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.updateOptionMenu(menuItems)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Multi-select mode and the multi-select action commands are separate classes.
     * setMultiSelectMode, showMultiSelectActions and hideMultiSelectActions can all sit in the
     * queue at once, and they replay in the order of their latest calls.
     */
    override fun setMultiSelectMode(enabled: Boolean) {
        val viewCommand = SetMultiSelectModeCommand(enabled)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setMultiSelectMode(enabled)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    override fun showMultiSelectActions(
        menuItems: Set<@JvmSuppressWildcards MultiSelectAction>,
        selectionCount: Int
    ) {
        // The command takes selectionCount first and menuItems second, the reverse of this method.
        // ShowMultiSelectActionsCommand.apply passes them back in the method's order.
        val viewCommand = ShowMultiSelectActionsCommand(
            selectionCount,
            menuItems
        )
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showMultiSelectActions(menuItems, selectionCount)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Hiding does not remove a queued ShowMultiSelectActionsCommand. Both stay in the queue and
     * replay in order, so whichever was called last decides the final state.
     */
    override fun hideMultiSelectActions() {
        val viewCommand = HideMultiSelectActionsCommand()
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.hideMultiSelectActions()
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * A toast uses SkipStrategy, so it appears only on views attached now and is never replayed.
     */
    override fun showToast(messageResId: Int) {
        val viewCommand = ShowToastCommand(messageResId)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.showToast(messageResId)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * The Voicemail array is handed directly to each attached view. With SkipStrategy it is
     * dropped when no view is attached.
     */
    override fun shareVoicemails(list: Array<Voicemail>) {
        val viewCommand = ShareVoicemailsCommand(list)
        mViewCommands.beforeApply(viewCommand)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.shareVoicemails(list)
            }
            mViewCommands.afterApply(viewCommand)
        }
    }

    /**
     * Each command passes the method name as its tag and a strategy class to ViewCommand. Its
     * apply repeats the original call with the stored arguments whenever the queue replays it.
     */
    inner class UpdateVoicemailListCommand(
        val voicemails: List<Item>
    ) : ViewCommand<IVoicemailView>("updateVoicemailList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.updateVoicemailList(voicemails)
        }
    }

    inner class SetVoicemailListCommand(
        val voicemails: List<Item>
    ) : ViewCommand<IVoicemailView>("setVoicemailList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.setVoicemailList(voicemails)
        }
    }

    inner class SetLoadingViewStyleCommand(
        val style: LoadingViewStyle
    ) : ViewCommand<IVoicemailView>("setLoadingViewStyle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.setLoadingViewStyle(style)
        }
    }

    /**
     * The command holds no arguments, so every replay performs the same scroll.
     */
    inner class ScrollVoicemailsToTopCommand : ViewCommand<IVoicemailView>("scrollVoicemailsToTop", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.scrollVoicemailsToTop()
        }
    }

    /**
     * The strategy here must match the SkipStrategy behaviour described for updateVoicemailItem.
     * Switching it to a queueing strategy would make stale item updates replay on reattach.
     */
    inner class UpdateVoicemailItemCommand(
        val item: Item
    ) : ViewCommand<IVoicemailView>("updateVoicemailItem", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.updateVoicemailItem(item)
        }
    }

    inner class ShowSnackWithOperationResultCommand(
        val result: ActionResult
    ) : ViewCommand<IVoicemailView>("showSnackWithOperationResult", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showSnackWithOperationResult(result)
        }
    }

    inner class MakeCallByPhoneCommand(
        val phoneNumber: String
    ) : ViewCommand<IVoicemailView>("makeCallByPhone", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.makeCallByPhone(phoneNumber)
        }
    }

    inner class ReloadCurrentItemTranscriptionCommand : ViewCommand<IVoicemailView>("reloadCurrentItemTranscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.reloadCurrentItemTranscription()
        }
    }

    inner class SetFooterProgressShownCommand(
        val shown: Boolean
    ) : ViewCommand<IVoicemailView>("setFooterProgressShown", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.setFooterProgressShown(shown)
        }
    }

    inner class OnVoicemailServiceInfoUpdatedCommand(
        val voicemailsServiceInfo: VoicemailsServiceInfo
    ) : ViewCommand<IVoicemailView>("onVoicemailServiceInfoUpdated", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.onVoicemailServiceInfoUpdated(voicemailsServiceInfo)
        }
    }

    inner class ShowSpaceErrorMessageCommand : ViewCommand<IVoicemailView>("showSpaceErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showSpaceErrorMessage()
        }
    }

    inner class ShowSpaceWarningMessageCommand : ViewCommand<IVoicemailView>("showSpaceWarningMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showSpaceWarningMessage()
        }
    }

    inner class HideSpaceMessageCommand : ViewCommand<IVoicemailView>("hideSpaceMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.hideSpaceMessage()
        }
    }

    /**
     * If OneExecutionStateStrategy were replaced with AddToEndSingleStrategy, the dialog would
     * reopen on every reattach, because the command would stay queued after running.
     */
    inner class ShowConfirmDeleteDialogCommand(
        val item: Item
    ) : ViewCommand<IVoicemailView>("showConfirmDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showConfirmDeleteDialog(item)
        }
    }

    inner class ShowConfirmDeleteDialogForSelectedCommand(
        val selectedIdsString: String,
        val selectedPositions: IntArray
    ) : ViewCommand<IVoicemailView>("showConfirmDeleteDialogForSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showConfirmDeleteDialogForSelected(selectedIdsString, selectedPositions)
        }
    }

    /**
     * callback is stored as given. apply hands the same lambda to the view, so the view invokes
     * the presenter's code directly.
     */
    inner class ConfirmBlockingNumberCommand(
        val resId: Int,
        val callback: () -> Unit
    ) : ViewCommand<IVoicemailView>("confirmBlockingNumber", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.confirmBlockingNumber(resId, callback)
        }
    }

    inner class ShowProgressCommand(
        val visible: Boolean
    ) : ViewCommand<IVoicemailView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showProgress(visible)
        }
    }

    inner class UpdateOptionMenuCommand(
        val menuItems: Set<@JvmSuppressWildcards OptionMenuAction>
    ) : ViewCommand<IVoicemailView>("updateOptionMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.updateOptionMenu(menuItems)
        }
    }

    inner class SetMultiSelectModeCommand(
        val enabled: Boolean
    ) : ViewCommand<IVoicemailView>("setMultiSelectMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.setMultiSelectMode(enabled)
        }
    }

    /**
     * The fields are in the order of the constructor call in showMultiSelectActions, while apply
     * passes them to the view in the interface's order: menuItems, then selectionCount.
     */
    inner class ShowMultiSelectActionsCommand(
        val selectionCount: Int,
        val menuItems: Set<@JvmSuppressWildcards MultiSelectAction>
    ) : ViewCommand<IVoicemailView>("showMultiSelectActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showMultiSelectActions(menuItems, selectionCount)
        }
    }

    inner class HideMultiSelectActionsCommand : ViewCommand<IVoicemailView>("hideMultiSelectActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.hideMultiSelectActions()
        }
    }

    inner class ShowToastCommand(
        val messageResId: Int
    ) : ViewCommand<IVoicemailView>("showToast", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.showToast(messageResId)
        }
    }

    /**
     * A SkipStrategy command never enters the queue, so this apply runs only if the queue replays
     * it, which SkipStrategy prevents. The view receives the array only from the direct forwarding
     * in shareVoicemails.
     */
    inner class ShareVoicemailsCommand(
        val list: Array<Voicemail>
    ) : ViewCommand<IVoicemailView>("shareVoicemails", SkipStrategy::class.java) {
        override fun apply(view: IVoicemailView) {
            view.shareVoicemails(list)
        }
    }
}
