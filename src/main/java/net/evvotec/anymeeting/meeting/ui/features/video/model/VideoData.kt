/*
 * One video tile's attendee, stream and frame state; VideoVisibilityMediator treats a non-null
 * frameSize as a tile that shows video.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.model

import android.util.Size
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy

data class VideoData(
    val id: Long,
    val attendeeName: String,
    val avatarUrl: String,
    val isOutgoing: Boolean,
    val videoSync: VideoProxy?,
    val isConnected: Boolean,
    val isFeedSwitching: Boolean,
    val frameSize: Size?,
    val isFrontFacing: Boolean?
)
