/*
 * Stores the new attendee set on the manager, stamps each attendee whose talking flag differs from
 * the stored one (or who has none yet) with the current time, then calls updateActiveTalker.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.TalkingInfo
import net.evvotec.anymeeting.janus.features.media.video.pager.ActiveTalkerVideoManager

internal class ActiveTalkerAttendeesHandler(private val manager: ActiveTalkerVideoManager) {

    suspend operator fun invoke(attendees: MutableCollection<Attendant>) {
        manager.attendants = attendees.toSet()
        manager.attendants.forEach {
            val talkingInfo = manager.talkingInfoByAttendantId[it.attendantId]
            if (talkingInfo == null || it.isTalking != talkingInfo.isTalking) {
                val currentTime = System.currentTimeMillis()
                val newTalkingInfo = if (it.isTalking) {
                    TalkingInfo(currentTime, null, true)
                } else {
                    // Stopping keeps the previous start time, while an attendee first seen silent
                    // gets a null start time.
                    TalkingInfo(talkingInfo?.talkingStartTime, currentTime, false)
                }
                manager.talkingInfoByAttendantId[it.attendantId] = newTalkingInfo
            }
        }
        manager.updateActiveTalker()
    }
}
