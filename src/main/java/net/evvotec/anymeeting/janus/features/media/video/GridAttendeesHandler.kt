/*
 * Recomputes the grid's video id list from the attendees, leaving out video-muted attendees and
 * the current user.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.features.media.video.pager.GridVideoManager
import net.evvotec.anymeeting.janus.features.media.video.pager.PreserveOrderComparator

internal class GridAttendeesHandler(private val manager: GridVideoManager) {

    suspend operator fun invoke(attendees: MutableCollection<Attendant>) {
        // Ids that do not parse as Long are skipped; the previous videoIds go to the comparator
        // before this assignment replaces them.
        manager.videoIds = attendees
            .filterNot { attendant -> attendant.isVideoMuted || attendant.isCurrentUser }
            .mapNotNull { it.attendantId.toLongOrNull() }
            .sortedWith(PreserveOrderComparator(manager.videoIds))
    }
}
