/*
 * Returns true only for non-null loading data whose meetingId is empty; null input gives false.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData

internal object ShowCurrentOrNewMeetingStarting : (LoadingMeetingData?) -> Boolean {

    override fun invoke(loadingMeetingData: LoadingMeetingData?): Boolean {
        return loadingMeetingData?.meetingId == ""
    }
}
