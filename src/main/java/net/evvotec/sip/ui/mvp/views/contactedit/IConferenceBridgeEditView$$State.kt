/*
 * Turns every IConferenceBridgeEditView call into a Moxy command that is both delivered to the
 * views attached now and kept in mViewCommands for views that attach later. For each interface
 * method there is an inner ViewCommand subclass that stores the call's arguments, and an override
 * that records the command, calls each view in mViews, then finishes the record. The strategy
 * class handed to each command's constructor decides what the queue keeps: AddToEndSingleStrategy
 * keeps only the newest command of each class, while OneExecutionStateStrategy keeps a command
 * only until one view has received it. These strategies match the annotations on the interface
 * methods.
 */
package net.evvotec.sip.ui.mvp.views.contactedit

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command in the view state and forwards it to every attached view.
class `IConferenceBridgeEditView$$State` :
    MvpViewState<IConferenceBridgeEditView?>(),
    IConferenceBridgeEditView {

    /**
     * Each command's `apply` repeats its call on the given view; the cast throws if that view is null.
     */
    inner class HideErrorCommand : ViewCommand<IConferenceBridgeEditView?>(
        "hideError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).hideError()
        }
    }

    /**
     * Every method here follows this order. It builds the command and passes it to mViewCommands.beforeApply even when
     * no view is attached. It then calls each attached view directly, and runs mViewCommands.afterApply only if at
     * least one view was attached. Keeping mViewCommands.beforeApply ahead of the loop means the command is recorded
     * before any view code runs.
     */
    override fun hideError() {
        val command = HideErrorCommand()
        this.mViewCommands.beforeApply(command)
        // mViews is read once into a local, so the null check, the empty check and the loop all
        // see the same set reference.
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.hideError()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy matches queued commands by class, so this call drops any earlier
     * StartNumberFormattingCommand and appends the new one. For example, hideError,
     * startNumberFormatting, hideError leaves the queue as StartNumberFormattingCommand then
     * HideErrorCommand, and a newly attached view replays them in that order.
     */
    inner class StartNumberFormattingCommand : ViewCommand<IConferenceBridgeEditView?>(
        "startNumberFormatting",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).startNumberFormatting()
        }
    }

    override fun startNumberFormatting() {
        val command = StartNumberFormattingCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.startNumberFormatting()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the latest number is kept: after setPhoneNumber("1") and then setPhoneNumber("2"), the
     * queue holds one SetPhoneNumberCommand with "2", so a view attaching afterwards never sees
     * "1".
     */
    inner class SetPhoneNumberCommand(val number: String) : ViewCommand<IConferenceBridgeEditView?>(
        "setPhoneNumber",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setPhoneNumber(number)
        }
    }

    override fun setPhoneNumber(number: String) {
        val command = SetPhoneNumberCommand(number)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setPhoneNumber(number)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * SetBridgeTitleCommand and SetNewBridgeTitleCommand are different classes, so the
     * one-per-class rule keeps one of each; after setBridgeTitle then setNewBridgeTitle, a newly
     * attached view replays both, the title setter first.
     */
    inner class SetBridgeTitleCommand(val title: String) : ViewCommand<IConferenceBridgeEditView?>(
        "setBridgeTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setBridgeTitle(title)
        }
    }

    /**
     * A later setBridgeTitle call replaces the queued title, so a replay shows only the newest
     * title.
     */
    override fun setBridgeTitle(title: String) {
        val command = SetBridgeTitleCommand(title)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setBridgeTitle(title)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Takes no arguments, so every instance is alike; a repeat call only moves it to the end of
     * the queue, after the other queued commands.
     */
    inner class SetNewBridgeTitleCommand : ViewCommand<IConferenceBridgeEditView?>(
        "setNewBridgeTitle",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setNewBridgeTitle()
        }
    }

    override fun setNewBridgeTitle() {
        val command = SetNewBridgeTitleCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setNewBridgeTitle()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Replay order against SetPhoneNumberCommand follows which was called last: setPhoneNumber
     * then moveCursorToEndOfNumber replays the number and then the cursor move, but a later
     * setPhoneNumber puts the number command behind the cursor move.
     */
    inner class MoveCursorToEndOfNumberCommand : ViewCommand<IConferenceBridgeEditView?>(
        "moveCursorToEndOfNumber",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).moveCursorToEndOfNumber()
        }
    }

    override fun moveCursorToEndOfNumber() {
        val command = MoveCursorToEndOfNumberCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.moveCursorToEndOfNumber()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The fields take the setBridgeData arguments in order: phoneNumber, conferenceId, username
     * and password. `apply` passes them back in that order, so reordering the fields or the call swaps
     * values on replay. The password string stays in the command for as long as the command is
     * held.
     */
    inner class SetBridgeDataCommand(
        val firstValue: String,
        val secondValue: String,
        val thirdValue: String,
        val fourthValue: String,
    ) : ViewCommand<IConferenceBridgeEditView?>(
        "setBridgeData",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setBridgeData(
                firstValue,
                secondValue,
                thirdValue,
                fourthValue,
            )
        }
    }

    /**
     * Attached views receive these parameters straight from this call, not from the command's
     * fields.
     */
    override fun setBridgeData(
        phoneNumber: String,
        conferenceId: String,
        username: String,
        password: String,
    ) {
        val command = SetBridgeDataCommand(
            phoneNumber,
            conferenceId,
            username,
            password,
        )
        // Under AddToEndSingleStrategy this replaces any earlier SetBridgeDataCommand, so the
        // queue holds at most one set of bridge data, the newest four strings.
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setBridgeData(
                    phoneNumber,
                    conferenceId,
                    username,
                    password,
                )
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The list passed in as bridges is held here as suggestions; its element type is not checked
     * because both sides use List<*>.
     */
    inner class SetConferenceBridgeSuggestionsCommand(val suggestions: List<*>) :
        ViewCommand<IConferenceBridgeEditView?>(
            "setConferenceBridgeSuggestions",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setConferenceBridgeSuggestions(
                suggestions,
            )
        }
    }

    /**
     * The same list reference goes to the live views and into the command, and a later call
     * replaces the queued list.
     */
    override fun setConferenceBridgeSuggestions(bridges: List<*>) {
        val command = SetConferenceBridgeSuggestionsCommand(bridges)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setConferenceBridgeSuggestions(bridges)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy leaves the command queued after delivery, so close stays in the queue
     * and is replayed to any view that attaches later.
     */
    inner class CloseCommand : ViewCommand<IConferenceBridgeEditView?>(
        "close",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).close()
        }
    }

    /**
     * When no view is attached, the close request only waits in the queue; the screen closes once
     * a view attaches and replays it.
     */
    override fun close() {
        val command = CloseCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.close()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * OneExecutionStateStrategy adds this in beforeApply and removes it in afterApply, so each
     * call shows the dialog once: on the live views now or, when none is attached, on the first
     * view that attaches, after which replay removes it.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<IConferenceBridgeEditView?>(
        "showSavingProgressDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showSavingProgressDialog()
        }
    }

    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showSavingProgressDialog()
            }
            // Removes this one-execution command from the queue, so a view attaching later does
            // not reopen the saving dialog.
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Also one-execution and not paired with the show command: if showSavingProgressDialog and
     * then hideSavingProgressDialog run while no view is attached, both stay queued and the next
     * view replays show, then hide.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<IConferenceBridgeEditView?>(
        "hideSavingProgressDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).hideSavingProgressDialog()
        }
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.hideSavingProgressDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * A separate class from HideErrorCommand, so both can be queued; showInvalidPhoneError
     * followed by hideError replays as show then hide, while the reverse order leaves the error
     * shown after replay.
     */
    inner class ShowInvalidPhoneErrorCommand : ViewCommand<IConferenceBridgeEditView?>(
        "showInvalidPhoneError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showInvalidPhoneError()
        }
    }

    override fun showInvalidPhoneError() {
        val command = ShowInvalidPhoneErrorCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showInvalidPhoneError()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * One-execution, so the confirmation dialog reaches the views once; a view recreated after
     * delivery does not get it again from the queue.
     */
    inner class ShowReplaceConferenceBridgeConfirmationDialogCommand :
        ViewCommand<IConferenceBridgeEditView?>(
            "showReplaceConferenceBridgeConfirmationDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showReplaceConferenceBridgeConfirmationDialog()
        }
    }

    override fun showReplaceConferenceBridgeConfirmationDialog() {
        val command = ShowReplaceConferenceBridgeConfirmationDialogCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showReplaceConferenceBridgeConfirmationDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Same one-execution handling: when no view is attached, the failure notice waits in the queue
     * and goes to the first view that attaches.
     */
    inner class NotifySaveFailedCommand : ViewCommand<IConferenceBridgeEditView?>(
        "notifySaveFailed",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).notifySaveFailed()
        }
    }

    override fun notifySaveFailed() {
        val command = NotifySaveFailedCommand()
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.notifySaveFailed()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the newest flag survives: setSaveBtnEnabled(false) then setSaveBtnEnabled(true) leaves
     * one command holding true, and a view attaching later gets only true.
     */
    inner class SetSaveBtnEnabledCommand(val enabled: Boolean) :
        ViewCommand<IConferenceBridgeEditView?>(
            "setSaveBtnEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setSaveBtnEnabled(enabled)
        }
    }

    override fun setSaveBtnEnabled(enabled: Boolean) {
        val command = SetSaveBtnEnabledCommand(enabled)
        this.mViewCommands.beforeApply(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.mViews
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setSaveBtnEnabled(enabled)
            }
            this.mViewCommands.afterApply(command)
        }
    }
}
