package net.evvotec.anymeeting.meeting.api

import androidx.fragment.app.Fragment

/**
 * Implemented by the screen that hosts the meeting (a parent fragment or the activity).
 */
interface IMeetingCallback {
    fun onMinimiseMeeting()

    fun onCloseMeetingFragment(fragment: Fragment)
}
