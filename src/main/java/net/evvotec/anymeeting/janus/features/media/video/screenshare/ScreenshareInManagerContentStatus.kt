/*
 * Converts a ContentStatus message into a Content and emits it on shareEvents. It uses the same id
 * offset and ownership check as the content-info path, but the state comes from the status fields
 * instead of being fixed.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.attendee.ContentStatus
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper

internal suspend fun ScreenshareInManager.emitContentStatus(status: ContentStatus) {
        val me = socketConnection.getAttendantLoginInfo()
        val myId = me?.attendantId
        // The check is an exact string match. "running" gives RUNNING even when paused is set.
        // Otherwise paused gives PAUSED and anything else gives STOPPED; for example, state "idle"
        // with paused false gives STOPPED.
        val state = if (status.state == "running") {
            ContentState.RUNNING
        } else if (status.paused) {
            ContentState.PAUSED
        } else {
            ContentState.STOPPED
        }
        // A non-numeric owner id such as "abc" yields a null mappedId, but the Content is still
        // emitted.
        val ownerIdLong = status.ownerID.toLongOrNull()
        // Shift the owner id by the mapper's offset; file playback uses twice the offset
        val mappedId = ownerIdLong?.let {
            (if (status.isFilePlay) AttendeeMapper.largeIdThreshold * 2 else AttendeeMapper.largeIdThreshold) + it
        }
        val contentType = AttendeeMapper.contentTypeOf(status.type, status.isFilePlay)
        // This is false whenever login info or its attendant id is missing.
        val isCurrentUser = status.ownerID == myId?.toString()
        shareEvents.emit(Content(status.ownerID, mappedId, contentType, state, isCurrentUser))
    }
