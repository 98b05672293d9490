package net.evvotec.anymeeting.meeting.data.model.mapper

import net.evvotec.anymeeting.janus.data.model.settings.MeetingConfiguration
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.logger.LoggerFactory

/** Maps the meeting node's data to the meeting domain; the repository's flows log through it. */
class ApiDataMapper {

    val logger = LoggerFactory.createLogger("ApiDataMapper")

    /**
     * The meeting as joined, with the lock state and the title the node reports now. Security
     * settings have their own stream.
     */
    fun meetingInfoCombiner(): suspend (MeetingJoinInfo?, MeetingConfiguration?, MeetingSecuritySettings?, String?) -> MeetingJoinInfo? =
        { joinInfo, configuration, _, title ->
            joinInfo?.copy(isMeetingLocked = configuration?.isMeetingLocked ?: joinInfo.isMeetingLocked, title = title ?: joinInfo.title)
        }
}
