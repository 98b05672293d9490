/*
 * Records presenter calls for IMeetingsView as ViewCommands and forwards them to every view in
 * mViews. Each of the five commands carries either a nullable Bundle or nothing, and uses
 * OneExecutionStateStrategy, so in Moxy beforeApply queues it and afterApply removes it once all
 * attached views were called. A call made while no view is attached therefore stays queued and
 * reaches the next attaching view once, through the command's apply. Calls made while views are
 * attached are not replayed.
 */
package net.evvotec.sip.ui.mvp.views.main

import android.os.Bundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `IMeetingsView$$State` :
    MvpViewState<IMeetingsView>(), IMeetingsView {

    /**
     * The Bundle reference is kept in the command, so changes made to that Bundle after
     * openCalendarScreen returns are seen by a later replay.
     */
    inner class OpenCalendarScreenCommand constructor(val calendarArguments: Bundle?) :
        ViewCommand<IMeetingsView>("openCalendarScreen", OneExecutionStateStrategy::class.java) {
        /**
         * Runs when a queued command is replayed to a newly attached view; the forwarding in
         * openCalendarScreen calls views directly and does not use it.
         */
        override fun apply(view: IMeetingsView) {
            (view as IMeetingsView).openCalendarScreen(calendarArguments)
        }
    }

    /**
     * Same order as every method in this class: mViewCommands.beforeApply(command) comes before the view check.
     * mViewCommands.afterApply(command) comes only after all views in mViews were called. A null or empty mViews returns early
     * and leaves mViewCommands.afterApply uncalled.
     */
    override fun openCalendarScreen(calendarArguments: Bundle?) {
        val command = OpenCalendarScreenCommand(calendarArguments)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openCalendarScreen(calendarArguments)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenMeetingDetailsScreenCommand constructor(val detailsArguments: Bundle?) :
        ViewCommand<IMeetingsView>("openMeetingDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingsView) {
            (view as IMeetingsView).openMeetingDetailsScreen(detailsArguments)
        }
    }

    /**
     * With two attached views the same detailsArguments Bundle instance goes to both, so a view
     * that alters it changes what the views called after it receive.
     */
    override fun openMeetingDetailsScreen(detailsArguments: Bundle?) {
        val command = OpenMeetingDetailsScreenCommand(detailsArguments)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openMeetingDetailsScreen(detailsArguments)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenMeetingScreenCommand constructor(val meetingArguments: Bundle?) :
        ViewCommand<IMeetingsView>("openMeetingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingsView) {
            (view as IMeetingsView).openMeetingScreen(meetingArguments)
        }
    }

    /**
     * openMeetingScreen and openJoinScreen follow the same order of steps; a meeting screen
     * requested with no view attached opens once on the next attach.
     */
    override fun openMeetingScreen(meetingArguments: Bundle?) {
        val command = OpenMeetingScreenCommand(meetingArguments)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openMeetingScreen(meetingArguments)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenJoinScreenCommand constructor(val joinArguments: Bundle?) :
        ViewCommand<IMeetingsView>("openJoinScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingsView) {
            (view as IMeetingsView).openJoinScreen(joinArguments)
        }
    }

    override fun openJoinScreen(joinArguments: Bundle?) {
        val command = OpenJoinScreenCommand(joinArguments)
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openJoinScreen(joinArguments)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Having no fields, every CloseJoinScreenCommand is alike, yet each call creates a separate
     * instance, so two calls made with no view attached replay closeJoinScreen twice.
     */
    inner class CloseJoinScreenCommand
        : ViewCommand<IMeetingsView>("closeJoinScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IMeetingsView) {
            (view as IMeetingsView).closeJoinScreen()
        }
    }

    /**
     * This command carries no data, yet it still passes through mViewCommands.beforeApply when no view is attached,
     * before the early return.
     */
    override fun closeJoinScreen() {
        val command = CloseJoinScreenCommand()
        mViewCommands.beforeApply(command)
        val viewStates = mViews
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.closeJoinScreen()
        }
        mViewCommands.afterApply(command)
    }

}
