package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.attendee.ContentShortInfo
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification

internal suspend fun ScreenshareInManager.toScreenShareNotification(contentShortInfo: ContentShortInfo): ScreenShareNotification? {
    // The content of this share, once the node's content-initiating for it was collected.
    val currentContent = shareEvents.first { it != null && it.status != ContentState.STOPPED }

    // A notification is built only when something is shared by another user; for our own share
    // it returns null.
    return if (currentContent != null && !currentContent.isCurrentUser) {
        ScreenShareNotification(
            contentShortInfo.requesterName,
            true
        )
    } else {
        null
    }

}
