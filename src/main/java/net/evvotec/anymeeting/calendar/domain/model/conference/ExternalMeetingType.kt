/*
 * Lists the kinds of external meeting a scheduled meeting can record.
 */
package net.evvotec.anymeeting.calendar.domain.model.conference

enum class ExternalMeetingType {
    ZOOM, GO_TO_MEETING, WEBEX, TEAMS, BLUE_JEANS, GOOGLE_MEET, PHONE_CALL, ANYMEETING, BLUE_MEET,
    ONLINE_MEETING, ASCEND_MEETINGS, OTHER;

    companion object
}
