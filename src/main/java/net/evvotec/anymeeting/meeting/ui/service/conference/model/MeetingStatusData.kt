/*
 * Immutable snapshot combining conference state, mic mute and unmute permission, host role and the
 * media-projection service-type flag.
 */
package net.evvotec.anymeeting.meeting.ui.service.conference.model

import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

data class MeetingStatusData(
    val conferenceState: ConferenceState,
    val micMuted: Boolean,
    val canUnmuteMic: Boolean,
    val isHost: Boolean,
    val needMediaProjectionServiceType: Boolean,
)
