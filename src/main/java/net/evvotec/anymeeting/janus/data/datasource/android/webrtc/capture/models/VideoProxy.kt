/*
 * Forwards every frame it receives to all the sinks currently held in its sinks set.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models

import am.webrtc.VideoFrame
import am.webrtc.VideoSink

import java.util.concurrent.CopyOnWriteArraySet

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoProxy

class VideoProxy : VideoSink, IVideoProxy {

    /**
     * A copy-on-write set lets sinks be added or removed while onFrame is iterating over a
     * snapshot.
     */
    override val sinks = CopyOnWriteArraySet<VideoSink>()

    override fun onFrame(frame: VideoFrame) {
        sinks.forEach { it.onFrame(frame) }
    }
}
