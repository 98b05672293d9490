package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * View state of [ICallerIdView]
 */
class `ICallerIdView$$State` : MvpViewState<ICallerIdView>(), ICallerIdView {

    /**
     * Only this command is one-execution; every other command in this class is add-to-end-single
     * and keeps the latest call of its type.
     */
    inner class CheckCallerIdTypeCommand(val callerIds: List<*>) :
        ViewCommand<ICallerIdView>(OneExecutionStateStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.checkCallerIdType(callerIds)
        }
    }

    /**
     * Each error kind has its own add-to-end-single command, so the last one of each kind is kept
     * for views that attach later.
     */
    inner class ShowLoadRecordsErrorCommand :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.showLoadRecordsError()
        }
    }

    inner class ShowSetCallerIdErrorCommand :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.showSetCallerIdError()
        }
    }

    inner class ShowRecordsCommand(val records: List<*>) :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.showRecords(records)
        }
    }

    inner class UpdateRecordsCommand(val records: List<*>) :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.updateRecords(records)
        }
    }

    inner class UpdateListStateCommand :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.updateListState()
        }
    }

    /**
     * goBack is add-to-end-single, so a view that attaches after the call still receives it.
     */
    inner class GoBackCommand :
        ViewCommand<ICallerIdView>(AddToEndSingleStrategy::class.java) {

        override fun a(view: ICallerIdView) {
            view.goBack()
        }
    }

    /**
     * Every method keeps the same order: f.b gets the command before any view call, and f.a runs
     * only when s has at least one view.
     */
    override fun checkCallerIdType(callerIds: List<*>) {
        val command = CheckCallerIdTypeCommand(callerIds)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.checkCallerIdType(callerIds)
            }
            f.a(command)
        }
    }

    override fun showLoadRecordsError() {
        val command = ShowLoadRecordsErrorCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showLoadRecordsError()
            }
            f.a(command)
        }
    }

    override fun showSetCallerIdError() {
        val command = ShowSetCallerIdErrorCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showSetCallerIdError()
            }
            f.a(command)
        }
    }

    /**
     * records goes by reference to the command and to each view, and showRecords and updateRecords
     * keep separate latest commands.
     */
    override fun showRecords(records: List<*>) {
        val command = ShowRecordsCommand(records)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showRecords(records)
            }
            f.a(command)
        }
    }

    override fun updateRecords(records: List<*>) {
        val command = UpdateRecordsCommand(records)
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.updateRecords(records)
            }
            f.a(command)
        }
    }

    override fun updateListState() {
        val command = UpdateListStateCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.updateListState()
            }
            f.a(command)
        }
    }

    override fun goBack() {
        val command = GoBackCommand()
        f.b(command)
        s?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.goBack()
            }
            f.a(command)
        }
    }
}
