package net.evvotec.anymeeting.janus.data.model.errors

/** The video was turned off because the meeting is recorded. */
class VideoDisabledByRecording(type: VideoType?) : VideoDisableReason(type)
