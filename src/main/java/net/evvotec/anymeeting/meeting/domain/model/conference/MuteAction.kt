package net.evvotec.anymeeting.meeting.domain.model.conference

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/** Someone muted an attendee (or, with no [mutedBy], everyone); [action] is the node's word for it. */
data class MuteAction(
    val mutedBy: String?,
    val attendeeName: StringWrapper?,
    val action: String,
)
