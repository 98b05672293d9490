/*
 * Gives the display text of a meeting-title event, which is its new title.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.node.event.MeetingTitle

internal fun meetingTitleText(title: MeetingTitle): String {
    return title.newMeetingTitle
}
