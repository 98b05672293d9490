/*
 * Converts a ContentInfo message into a Content in the INITIATING state and emits it on
 * shareEvents. The Content carries the raw owner id, an offset id, the content type and whether
 * the current login owns the content.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentInfo
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper

internal suspend fun ScreenshareInManager.emitContentInfo(info: ContentInfo) {
        val me = socketConnection.getAttendantLoginInfo()
        val myId = me?.attendantId
        // A non-numeric owner id leaves mappedId null, while the raw string id is still emitted.
        // For example, if the threshold is T, owner "42" with file play gives 2T+42, and without
        // file play it gives T+42.
        val ownerIdLong = info.ownerID.toLongOrNull()
        // Shift the owner id by the mapper's offset; file playback uses twice the offset
        val mappedId = ownerIdLong?.let {
            (if (info.isFilePlay) AttendeeMapper.largeIdThreshold * 2 else AttendeeMapper.largeIdThreshold) + it
        }
        val contentType = AttendeeMapper.contentTypeOf(info.type, info.isFilePlay)
        // The ids are compared as strings. Without login info, myId is null, so the check is false
        // for any owner.
        val isCurrentUser = info.ownerID == myId?.toString()
        shareEvents.emit(Content(info.ownerID, mappedId, contentType, ContentState.INITIATING, isCurrentUser))
    }
