/*
 * Holds the parts of a user's meeting address. The scheme defaults to https.
 */
package net.evvotec.anymeeting.calendar.ui.model

data class UserMeetingInfo(
    val scheme: String = "https",
    val shortcutUrl: String?,
    val host: String,
    val number: String?,
    val presenterPIN: String?
)
