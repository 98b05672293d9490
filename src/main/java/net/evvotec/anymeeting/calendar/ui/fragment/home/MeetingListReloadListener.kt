/*
 * A one-method callback that an implementer provides for reloading its meeting list.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.home

interface MeetingListReloadListener {
    fun reloadMeetingList()
}
