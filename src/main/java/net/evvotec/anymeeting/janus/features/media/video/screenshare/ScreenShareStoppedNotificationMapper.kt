/*
 * Builds a stopped notification carrying the requester's name. It gives null when there is no
 * share event or the share belongs to the current user.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.attendee.ContentShortInfo
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification

internal suspend fun toScreenShareStoppedNotification(manager: ScreenshareInManager, info: ContentShortInfo): ScreenShareNotification? {
     // Reads only the first value of shareEvents.
     val content = manager.shareEvents.first()
     return if (content == null || content.isCurrentUser) null else {
        ScreenShareNotification(info.requesterName, false)
    }
}
