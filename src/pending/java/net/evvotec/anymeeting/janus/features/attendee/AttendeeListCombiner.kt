/*
 * Merges the previous attendee list with a newly received set. Before the merge it mutates
 * attendants in old in place: it marks the current user with the given audio-muted state and
 * recomputes every old attendant's screenShareType from the active shared content.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

class AttendeeListCombiner(private val manager: AttendeeManager) {

    fun combine(
        old: ValuesList<Attendant>,
        new: Set<Attendant>,
        screenShare: Content?,
        audioMuted: Boolean
    ): ValuesList<Attendant> {
        val currentId = manager.userSession.currentUserId().toString()
        // Only an entry from old can be flagged here; an attendant present only in new keeps its
        // own isCurrentUser and isSelfMuted values.
        old.values.find { it.attendantId == currentId }?.apply {
            isCurrentUser = true
            isSelfMuted = audioMuted
        }
        // The owner of active shared content gets its type; others fall back to their screen video flag
        old.values.forEach { attendant ->
            attendant.screenShareType = when {
                attendant.attendantId == screenShare?.ownerId -> {
                    // For the owner, a null or STOPPED status gives null and skips the
                    // hasScreenVideo fallback; for example, owner "7" with status STOPPED and
                    // hasScreenVideo true ends up with null.
                    if (screenShare!!.status != null && screenShare.status != ContentState.STOPPED) {
                        screenShare.type
                    } else null
                }
                attendant.hasScreenVideo == true -> ContentType.SCREENSHARE
                else -> null
            }
        }

        // Only entries from old received the adjustments above; entries from new are added exactly
        // as they arrived.
        return ValuesList(old.values + new)
    }
}
