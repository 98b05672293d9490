// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** Sits between a capturer and its video source and may change the frames on their way. */
public interface VideoProcessor extends CapturerObserver {
    void setSink(VideoSink sink);
}
