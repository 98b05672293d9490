package net.evvotec.anymeeting.janus.data.datasource.webrtc

import am.webrtc.VideoSink

/** Hands the frames of one video on to the sinks (renderers) added to it. */
interface IVideoProxy {
    val sinks: MutableSet<VideoSink>
}
