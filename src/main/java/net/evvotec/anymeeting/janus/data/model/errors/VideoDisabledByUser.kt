package net.evvotec.anymeeting.janus.data.model.errors

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

/** An attendee (the host) turned the video off. */
class VideoDisabledByUser(type: VideoType?, val attendant: Attendant) : VideoDisableReason(type)
