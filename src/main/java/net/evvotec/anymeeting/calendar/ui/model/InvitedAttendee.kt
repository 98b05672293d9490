/*
 * Pairs an invited attendee's email with a display name, which is required.
 */
package net.evvotec.anymeeting.calendar.ui.model

data class InvitedAttendee(val email: String, val name: String)
