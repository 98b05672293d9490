package net.evvotec.anymeeting.meeting.data.model.mapper

/** Handed to the repository's flows that map the meeting socket's attendee data. */
class SocketMapper
