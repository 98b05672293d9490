package net.evvotec.anymeeting.meeting.ui.features.pager.model

import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

/**
 * Only screenType is required; page, screenId and videoMode stay null unless set.
 */
data class VideoScreen(
    val screenType: MeetingScreenType,
    val page: Int? = null,
    val screenId: Long? = null,
    val videoMode: VideoMode? = null
)
