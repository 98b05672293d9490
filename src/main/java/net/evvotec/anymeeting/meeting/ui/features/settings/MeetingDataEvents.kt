package net.evvotec.anymeeting.meeting.ui.features.settings

/** What RalvoTorViewModel's state mediator carries; no caller posts one yet. */
sealed interface MeetingDataEvents
