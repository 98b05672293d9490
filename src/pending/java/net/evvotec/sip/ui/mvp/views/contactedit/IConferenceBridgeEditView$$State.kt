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
     * Each command's `a` repeats its call on the given view; the cast throws if that view is null.
     */
    inner class HideErrorCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).hideError()
        }
    }

    /**
     * Every method here follows this order. It builds the command and passes it to f.b even when
     * no view is attached. It then calls each attached view directly, and runs f.a only if at
     * least one view was attached. Keeping f.b ahead of the loop means the command is recorded
     * before any view code runs.
     */
    override fun hideError() {
        val command = HideErrorCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                // The set's element type allows null, so a null entry makes this cast throw.
                val view = iterator.next() as IConferenceBridgeEditView
                view.hideError()
            }
            this.f.a(command)
        }
    }

    inner class StartNumberFormattingCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).startNumberFormatting()
        }
    }

    override fun startNumberFormatting() {
        val command = StartNumberFormattingCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.startNumberFormatting()
            }
            this.f.a(command)
        }
    }

    /**
     * The number is captured at call time, and replay passes that same value.
     */
    inner class SetPhoneNumberCommand(val number: String) : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setPhoneNumber(number)
        }
    }

    override fun setPhoneNumber(number: String) {
        val command = SetPhoneNumberCommand(number)
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setPhoneNumber(number)
            }
            this.f.a(command)
        }
    }

    inner class SetBridgeTitleCommand(val title: String) : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setBridgeTitle(title)
        }
    }

    override fun setBridgeTitle(title: String) {
        val command = SetBridgeTitleCommand(title)
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setBridgeTitle(title)
            }
            this.f.a(command)
        }
    }

    inner class SetNewBridgeTitleCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setNewBridgeTitle()
        }
    }

    override fun setNewBridgeTitle() {
        val command = SetNewBridgeTitleCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setNewBridgeTitle()
            }
            this.f.a(command)
        }
    }

    inner class MoveCursorToEndOfNumberCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).moveCursorToEndOfNumber()
        }
    }

    override fun moveCursorToEndOfNumber() {
        val command = MoveCursorToEndOfNumberCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.moveCursorToEndOfNumber()
            }
            this.f.a(command)
        }
    }

    /**
     * The fields take the setBridgeData arguments in order: phoneNumber, conferenceId, username
     * and password. `a` passes them back in that order, so reordering the fields or the call swaps
     * values on replay. The password string stays in the command for as long as the command is
     * held.
     */
    inner class SetBridgeDataCommand(
        val firstValue: String,
        val secondValue: String,
        val thirdValue: String,
        val fourthValue: String,
    ) : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setBridgeData(
                firstValue,
                secondValue,
                thirdValue,
                fourthValue,
            )
        }
    }

    override fun setBridgeData(
        phoneNumber: String,
        conferenceId: String,
        username: String,
        password: String,
    ) {
        // The argument order must match the field order of SetBridgeDataCommand.
        val command = SetBridgeDataCommand(
            phoneNumber,
            conferenceId,
            username,
            password,
        )
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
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
            this.f.a(command)
        }
    }

    /**
     * The command stores the list reference it is given; no copy is made here.
     */
    inner class SetConferenceBridgeSuggestionsCommand(val suggestions: List<*>) :
        ViewCommand<IConferenceBridgeEditView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setConferenceBridgeSuggestions(
                suggestions,
            )
        }
    }

    override fun setConferenceBridgeSuggestions(bridges: List<*>) {
        val command = SetConferenceBridgeSuggestionsCommand(bridges)
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setConferenceBridgeSuggestions(bridges)
            }
            this.f.a(command)
        }
    }

    /**
     * close() uses AddToEndSingleStrategy, so it is kept and replayed to a view that attaches
     * later.
     */
    inner class CloseCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).close()
        }
    }

    override fun close() {
        val command = CloseCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.close()
            }
            this.f.a(command)
        }
    }

    /**
     * Under OneExecutionStateStrategy, the dialog command is applied once and is not replayed as
     * state.
     */
    inner class ShowSavingProgressDialogCommand : ViewCommand<IConferenceBridgeEditView?>(
        OneExecutionStateStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showSavingProgressDialog()
        }
    }

    override fun showSavingProgressDialog() {
        val command = ShowSavingProgressDialogCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showSavingProgressDialog()
            }
            this.f.a(command)
        }
    }

    /**
     * Uses the same strategy as showing the dialog, so neither show nor hide is replayed after it
     * has run.
     */
    inner class HideSavingProgressDialogCommand : ViewCommand<IConferenceBridgeEditView?>(
        OneExecutionStateStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).hideSavingProgressDialog()
        }
    }

    override fun hideSavingProgressDialog() {
        val command = HideSavingProgressDialogCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.hideSavingProgressDialog()
            }
            this.f.a(command)
        }
    }

    /**
     * AddToEndSingleStrategy replaces only earlier commands of the same class. A stored hideError
     * and showInvalidPhoneError can therefore both remain and replay in the order they were
     * called.
     */
    inner class ShowInvalidPhoneErrorCommand : ViewCommand<IConferenceBridgeEditView?>(
        AddToEndSingleStrategy::class.java
    ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showInvalidPhoneError()
        }
    }

    override fun showInvalidPhoneError() {
        val command = ShowInvalidPhoneErrorCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showInvalidPhoneError()
            }
            this.f.a(command)
        }
    }

    /**
     * After it has run once, the confirmation dialog is not shown again on replay.
     */
    inner class ShowReplaceConferenceBridgeConfirmationDialogCommand :
        ViewCommand<IConferenceBridgeEditView?>(
            OneExecutionStateStrategy::class.java
        ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).showReplaceConferenceBridgeConfirmationDialog()
        }
    }

    override fun showReplaceConferenceBridgeConfirmationDialog() {
        val command = ShowReplaceConferenceBridgeConfirmationDialogCommand()
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.showReplaceConferenceBridgeConfirmationDialog()
            }
            this.f.a(command)
        }
    }

    /**
     * Only the latest enabled value is kept, so replay restores the last state of the save button.
     */
    inner class SetSaveBtnEnabledCommand(val enabled: Boolean) :
        ViewCommand<IConferenceBridgeEditView?>(
            AddToEndSingleStrategy::class.java
        ) {
        override fun a(view: IConferenceBridgeEditView?) {
            (view as IConferenceBridgeEditView).setSaveBtnEnabled(enabled)
        }
    }

    override fun setSaveBtnEnabled(enabled: Boolean) {
        val command = SetSaveBtnEnabledCommand(enabled)
        this.f.b(command)
        val currentViews: Set<IConferenceBridgeEditView?>? = this.s
        if (currentViews != null && !currentViews.isEmpty()) {
            val iterator = currentViews.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next() as IConferenceBridgeEditView
                view.setSaveBtnEnabled(enabled)
            }
            this.f.a(command)
        }
    }
}
