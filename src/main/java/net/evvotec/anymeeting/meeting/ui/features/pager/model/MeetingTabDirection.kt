/*
 * Ties each meeting tab to a fragment resource id, with the attendee tab as the default direction
 * used when none is chosen.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model

import net.intermedia.mobile_callscape.R

enum class MeetingTabDirection(val resourceId: Int) {
    ATTENDEE(R.id.meetingAttendeeFragment),
    CHAT(R.id.meetingChatFragment),
    NOTES(R.id.meetingNotesFragment),
    SETTINGS(R.id.ralvoTorFragment),
    NewChatMessage(R.id.meetingChatRecipientsFragment);

    companion object {

        val defaultDirection = ATTENDEE
    }
}
