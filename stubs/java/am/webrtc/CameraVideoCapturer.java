// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

/** A camera capturer. This machine has no camera, so the stand-in reports a failed start. */
public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }
}
