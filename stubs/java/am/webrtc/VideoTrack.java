// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.concurrent.CopyOnWriteArraySet;

/** A video track; frames of its source reach the sinks added to it. */
public class VideoTrack extends MediaStreamTrack {
    final CopyOnWriteArraySet<VideoSink> sinks = new CopyOnWriteArraySet<>();

    VideoTrack(String id, VideoSource source) {
        super(id, VIDEO_TRACK_KIND);
        if (source != null) source.tracks.add(this);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
