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

    /** Where a capturer delivers: started/stopped and frames, which go on like [onFrame]. */
    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override public void onCapturerStarted(boolean success) {
            }

            @Override public void onCapturerStopped() {
            }

            @Override public void onFrameCaptured(VideoFrame frame) {
                onFrame(frame);
            }
        };
    }

    /** Hands a captured frame to the sinks of every enabled track. */
    public void onFrame(VideoFrame frame) {
        for (VideoTrack track : tracks) {
            if (!track.enabled()) continue;
            for (VideoSink sink : track.sinks) sink.onFrame(frame);
        }
    }
}
