// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import java.util.concurrent.CopyOnWriteArraySet;

/** Where captured frames enter; they go on to the enabled tracks made from it. */
public class VideoSource extends MediaSource {
    final CopyOnWriteArraySet<VideoTrack> tracks = new CopyOnWriteArraySet<>();
    private final boolean isScreencast;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public boolean isScreencast() {
        return isScreencast;
    }

    /** Hands a captured frame to the sinks of every enabled track. */
    public void onFrame(VideoFrame frame) {
        for (VideoTrack track : tracks) {
            if (!track.enabled()) continue;
            for (VideoSink sink : track.sinks) sink.onFrame(frame);
        }
    }
}
