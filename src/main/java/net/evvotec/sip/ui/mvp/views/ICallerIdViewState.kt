/*
 * Mirrors every ICallerIdView call as a Moxy command, delivers it to the attached views and queues
 * it in mViewCommands for views that attach later. Because afterApply leaves add-to-end-single
 * commands in place, a recreated view gets the latest showRecords, updateRecords and
 * updateListState again, while the remaining commands leave the queue once a view has run them.
 * Lists are typed List<*> and stored in the commands exactly as they were passed.
 */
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
     * This command, the error commands and goBack are one-execution; the other commands in this
     * class are add-to-end-single and keep the latest call of their type.
     */
    inner class CheckCallerIdTypeCommand(val callerIds: List<*>) :
        ViewCommand<ICallerIdView>("checkCallerIdType", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.checkCallerIdType(callerIds)
        }
    }

    /**
     * Each error kind has its own one-execution command, so a view that attaches later receives
     * a pending error once.
     */
    inner class ShowLoadRecordsErrorCommand :
        ViewCommand<ICallerIdView>("showLoadRecordsError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.showLoadRecordsError()
        }
    }

    inner class ShowSetCallerIdErrorCommand :
        ViewCommand<ICallerIdView>("showSetCallerIdError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.showSetCallerIdError()
        }
    }

    /**
     * showRecords and updateRecords are different kinds, so both can sit in the queue at once.
     * Example while detached: showRecords(A), updateRecords(B), updateRecords(C) leaves
     * showRecords(A) then updateRecords(C); a later showRecords(D) removes A and goes to the end,
     * giving updateRecords(C) then showRecords(D), which is the order an attaching view replays.
     */
    inner class ShowRecordsCommand(val records: List<*>) :
        ViewCommand<ICallerIdView>("showRecords", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.showRecords(records)
        }
    }

    inner class UpdateRecordsCommand(val records: List<*>) :
        ViewCommand<ICallerIdView>("updateRecords", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.updateRecords(records)
        }
    }

    /**
     * Kept queued with no arguments, so after recreation the view runs updateListState again, at
     * its queue position relative to the record commands.
     */
    inner class UpdateListStateCommand :
        ViewCommand<ICallerIdView>("updateListState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.updateListState()
        }
    }

    /**
     * goBack is one-execution, so a view that attaches after the call still receives it once.
     */
    inner class GoBackCommand :
        ViewCommand<ICallerIdView>("goBack", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ICallerIdView) {
            view.goBack()
        }
    }

    /**
     * Every method keeps the same order: mViewCommands.beforeApply gets the command before any view call, and mViewCommands.afterApply runs
     * only when mViews has at least one view.
     */
    override fun checkCallerIdType(callerIds: List<*>) {
        // The callerIds list is stored in the command as the same reference, so a replay gives the
        // view that list object.
        val command = CheckCallerIdTypeCommand(callerIds)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.checkCallerIdType(callerIds)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showLoadRecordsError() {
        val command = ShowLoadRecordsErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showLoadRecordsError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Calling showLoadRecordsError twice and showSetCallerIdError twice while detached queues four
     * commands, since one-execution does not merge repeats, and the attaching view then shows each
     * error twice.
     */
    override fun showSetCallerIdError() {
        val command = ShowSetCallerIdErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showSetCallerIdError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showRecords(records: List<*>) {
        val command = ShowRecordsCommand(records)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.showRecords(records)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateRecords(records: List<*>) {
        val command = UpdateRecordsCommand(records)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.updateRecords(records)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateListState() {
        val command = UpdateListStateCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.updateListState()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * When goBack reaches a view, afterApply removes it, but the add-to-end-single record commands
     * stay queued, so a view attached after that still receives them.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.goBack()
            }
            mViewCommands.afterApply(command)
        }
    }
}
