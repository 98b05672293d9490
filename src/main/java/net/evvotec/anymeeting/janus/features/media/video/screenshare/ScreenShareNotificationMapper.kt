/*
 * Turns a content-short-info event into a notification that names the requester, but only while
 * someone other than the current user is sharing.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.attendee.ContentShortInfo
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification

internal suspend fun ScreenshareInManager.toScreenShareNotification(contentShortInfo: ContentShortInfo): ScreenShareNotification? {
    // Takes the first value from shareEvents and suspends until one is available. A null value
    // produces no notification.
    val currentContent = shareEvents.first()

    return if (currentContent != null && !currentContent.isCurrentUser) {
        ScreenShareNotification(
            contentShortInfo.requesterName,
            true
        )
    } else {
        null
    }

}
