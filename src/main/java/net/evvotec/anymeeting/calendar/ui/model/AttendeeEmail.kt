/*
 * Holds an attendee's email address, a validity flag and an optional name.
 */
package net.evvotec.anymeeting.calendar.ui.model

data class AttendeeEmail(val email: String, val valid: Boolean, val name: String? = null)
