package net.evvotec.sip.ui.mvp.views.main

import android.os.Bundle

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * All five commands use OneExecutionStateStrategy, so each navigation is delivered once rather
 * than repeated every time a view reattaches.
 */
class `IMeetingsView$$State` :
    MvpViewState<IMeetingsView>(), IMeetingsView {

    inner class OpenCalendarScreenCommand constructor(val calendarArguments: Bundle?) :
        ViewCommand<IMeetingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMeetingsView).openCalendarScreen(calendarArguments)
        }
    }

    /**
     * Same order as every method in this class: f.b(command) comes before the view check.
     * f.a(command) comes only after all views in s were called. A null or empty s returns early
     * and leaves f.a uncalled.
     */
    override fun openCalendarScreen(calendarArguments: Bundle?) {
        val command = OpenCalendarScreenCommand(calendarArguments)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openCalendarScreen(calendarArguments)
        }
        f.a(command)
    }

    inner class OpenMeetingDetailsScreenCommand constructor(val detailsArguments: Bundle?) :
        ViewCommand<IMeetingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMeetingsView).openMeetingDetailsScreen(detailsArguments)
        }
    }

    override fun openMeetingDetailsScreen(detailsArguments: Bundle?) {
        val command = OpenMeetingDetailsScreenCommand(detailsArguments)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openMeetingDetailsScreen(detailsArguments)
        }
        f.a(command)
    }

    inner class OpenMeetingScreenCommand constructor(val meetingArguments: Bundle?) :
        ViewCommand<IMeetingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMeetingsView).openMeetingScreen(meetingArguments)
        }
    }

    override fun openMeetingScreen(meetingArguments: Bundle?) {
        val command = OpenMeetingScreenCommand(meetingArguments)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openMeetingScreen(meetingArguments)
        }
        f.a(command)
    }

    inner class OpenJoinScreenCommand constructor(val joinArguments: Bundle?) :
        ViewCommand<IMeetingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMeetingsView).openJoinScreen(joinArguments)
        }
    }

    override fun openJoinScreen(joinArguments: Bundle?) {
        val command = OpenJoinScreenCommand(joinArguments)
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.openJoinScreen(joinArguments)
        }
        f.a(command)
    }

    inner class CloseJoinScreenCommand
        : ViewCommand<IMeetingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(view: MvpView) {
            (view as IMeetingsView).closeJoinScreen()
        }
    }

    /**
     * This command carries no data, yet it still passes through f.b when no view is attached,
     * before the early return.
     */
    override fun closeJoinScreen() {
        val command = CloseJoinScreenCommand()
        f.b(command)
        val viewStates = s
        if (viewStates.isNullOrEmpty()) return
        for (v in viewStates) {
            v.closeJoinScreen()
        }
        f.a(command)
    }

}
