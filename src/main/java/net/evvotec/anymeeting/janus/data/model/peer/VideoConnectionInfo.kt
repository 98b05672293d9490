/*
 * Snapshot of one attendee's video connection on a feed, either incoming or outgoing, with its
 * peer state, enabled flag and optional sink.
 */
package net.evvotec.anymeeting.janus.data.model.peer

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoProxy

/**
 * Because this is a data class, updates are made with copy; handleId, width, height and the two
 * flags default to null, 0, 0 and false.
 */
data class VideoConnectionInfo(
    val attendeeId: Long,
    val feedId: Long,
    val isOutgoing: Boolean,
    val videoSink: IVideoProxy?,
    val state: RtcPeerState,
    val isEnabled: Boolean,
    val handleId: Long? = null,
    val width: Int = 0,
    val height: Int = 0,
    val isCameraLoading: Boolean = false,
    val isStopped: Boolean = false,
) {
    companion object
}
