package net.evvotec.anymeeting.meeting.data.model.mapper

import net.evvotec.logger.LoggerFactory

/** Maps the meeting node's data to the meeting domain; the repository's flows log through it. */
class ApiDataMapper {

    val logger = LoggerFactory.createLogger("ApiDataMapper")
}
