/*
 * Declares meeting navigation calls: open the calendar, details, meeting or join screens with a
 * nullable Bundle, and close the join screen.
 */
package net.evvotec.sip.ui.mvp.views.main

import android.os.Bundle

import com.arellomobile.mvp.MvpView

interface IMeetingsView : MvpView {
    fun openCalendarScreen(calendarArguments: Bundle?)

    fun openMeetingDetailsScreen(detailsArguments: Bundle?)

    fun openMeetingScreen(meetingArguments: Bundle?)

    fun openJoinScreen(joinArguments: Bundle?)

    fun closeJoinScreen()
}
