/*
 * Describes one capture: its frame width and height, its capturer state and a video proxy.
 */
package net.evvotec.anymeeting.janus.data.model.peer

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoProxy

class VideoCaptureInfo(
    videoSync: VideoProxy,
    val width: Int,
    val height: Int,
    val state: CapturerState,
) {
    /**
     * The concrete VideoProxy passed in is exposed only through the IVideoProxy interface type.
     */
    val videoSync: IVideoProxy = videoSync
}
